/*
 * Drives the SafeKey bridge over a real localhost socket inside Robolectric: each test sends
 * framed commands and reads answers of a known fixed length. Frames are built by frame and handle
 * and checked with Tool.CheckData, and the system property safekey.present switches the device
 * off. A session ends when its last open handle is closed, so every test closes what it opens.
 */
package com.ralvalor.adbsocketdev;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A client on localhost:52000 talking to the bridge that MainActivity started. */
@RunWith(RobolectricTestRunner.class)
public class SafeKeySocketTest {
	/** The bridge keeps its port for the whole run, so the first test starts it for all. */
	private static MainActivity activity;
	private Socket socket;
	private DataInputStream in;

	@Before
	public void connect() throws Exception {
		if (activity == null) activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The server thread may not be listening yet, so the loop retries every 100 ms and gives
		// up after 100 retries, about ten seconds.
		for (int i = 0; socket == null; i++) {
			try {
				socket = new Socket(InetAddress.getLocalHost(), 52000);
			} catch (ConnectException e) {
				if (i == 100) throw e;
				Thread.sleep(100);
			}
		}
		// A read timeout makes a missing or short answer fail the test instead of hanging it.
		socket.setSoTimeout(10000);
		in = new DataInputStream(socket.getInputStream());
	}

	@After
	public void close() throws IOException {
		System.clearProperty("safekey.present");
		socket.close();
	}

	@Test
	public void answersEachCommandOfAClientSession() throws Exception {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		assertArrayEquals(frame(0x77), ask(frame(0x77), 4));
		assertArrayEquals(frame(0x11, 1), ask(frame(0x11), 5));
		// Runs the posted message 1, so the busy dialog is showing once a command has arrived.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.dialog.isShowing());
		long h = open();
		assertArrayEquals(frame(0x33), ask(frame(0x33, handle(h)), 4));
		// Body: handle, APDU length 5 as a big-endian int, then GET CHALLENGE for 8 bytes. The
		// 18-byte answer is 2 command bytes, a 4-byte length 0x0A (8 random bytes plus the
		// status), the 8 bytes, status 9000 at offset 14, and 2 check bytes.
		byte[] answer = ask(frame(0x44, handle(h, 0, 0, 0, 5, 0x00, 0x84, 0, 0, 8)), 18);
		assertEquals("44440000000A", Tool.byte2str(answer, 0, 6));
		assertEquals("9000", Tool.byte2str(answer, 14, 2));
		assertEquals(0, Tool.CheckData((byte) 1, answer, 18));
		byte[] imei = "860000000000001".getBytes();
		// The IMEI set on the TelephonyManager shadow comes back as 15 ASCII bytes, so the answer
		// is 19 bytes in all.
		assertArrayEquals(frame(0x88, imei), ask(frame(0x88), 19));
		assertArrayEquals(frame(0x99, 0), ask(frame(0x99), 5));
		assertArrayEquals(frame(0x55), ask(frame(0x55, handle(h)), 4));
		assertEquals(-1, in.read());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.dialog.isShowing());
	}

	@Test
	public void answersBadFramesWithAnErrorAndRunsNothing() throws Exception {
		assertArrayEquals(frame(0xEE), ask(new byte[] {0x77, 0x77, 0x00}, 4));
		byte[] bad = frame(0x22, 0);
		// Corrupts the second check byte of the five-byte open frame; the bridge must answer 0xEE
		// and open nothing.
		bad[4]++;
		assertArrayEquals(frame(0xEE), ask(bad, 4));
		assertArrayEquals(frame(0x77), ask(frame(0x77), 4));
		end(open());
	}

	@Test
	public void answersTheDevicesRefusals() throws Exception {
		long h1 = open(), h2 = open();
		assertArrayEquals(frame(0xEE), ask(frame(0x33, handle(h2 + 1)), 4));
		// h1 locks the device: h2 may neither transmit nor unlock until h1 unlocks
		assertArrayEquals(new byte[] {0x66, 0x66}, ask(frame(0x66, handle(h1, 0)), 2));
		byte[] challenge = handle(h2, 0, 0, 0, 5, 0x00, 0x84, 0, 0, 1);
		assertArrayEquals(frame(0xEE), ask(frame(0x44, challenge), 4));
		assertArrayEquals(new byte[] {(byte) 0xEE, (byte) 0xEE}, ask(frame(0x66, handle(h2, 1)), 2));
		assertArrayEquals(new byte[] {0x66, 0x66}, ask(frame(0x66, handle(h1, 1)), 2));
		// After the unlock, the same 1-byte challenge goes through: 2 + 4 + 1 + 2 + 2 = 11 bytes.
		assertEquals(0x44, ask(frame(0x44, challenge), 11)[0]);
		assertArrayEquals(frame(0x55), ask(frame(0x55, handle(h1)), 4));
		System.setProperty("safekey.present", "false"); // device removed
		// With the device gone the count is 0, and both opening and closing are refused.
		assertArrayEquals(frame(0x11, 0), ask(frame(0x11), 5));
		assertArrayEquals(frame(0xEE), ask(frame(0x22, 0), 4));
		assertArrayEquals(frame(0xEE), ask(frame(0x55, handle(h2)), 4));
		// Brings the device back so that h2, the last handle, can be closed to end the session.
		System.clearProperty("safekey.present");
		end(h2);
	}

	/** Opens device 0 and gives its handle. */
	private long open() throws IOException {
		byte[] answer = ask(frame(0x22, 0), 12);
		assertEquals(0x22, answer[0]);
		assertEquals(0, Tool.CheckData((byte) 1, answer, 12));
		// The answer is the command twice, the 8-byte big-endian handle at offset 2, then two
		// check bytes.
		return Tool.byteArrayToLong(answer, 2);
	}

	/** Closes the last handle: the bridge then ends the session. */
	private void end(long h) throws IOException {
		ask(frame(0x55, handle(h)), 4);
		assertEquals(-1, in.read());
	}

	/**
	 * readFully blocks until answerLength bytes arrive, so a wrong length either times out or
	 * leaves bytes for the next read.
	 */
	private byte[] ask(byte[] frame, int answerLength) throws IOException {
		socket.getOutputStream().write(frame);
		byte[] answer = new byte[answerLength];
		in.readFully(answer);
		return answer;
	}

	/** The command twice, the body, then the two check bytes. */
	private static byte[] frame(int cmd, int... body) {
		byte[] b = new byte[body.length];
		for (int i = 0; i < b.length; i++) b[i] = (byte) body[i];
		return frame(cmd, b);
	}

	private static byte[] frame(int cmd, byte[] body) {
		byte[] f = new byte[body.length + 4];
		f[0] = f[1] = (byte) cmd;
		System.arraycopy(body, 0, f, 2, body.length);
		Tool.CheckData((byte) 0, f, body.length + 2);
		return f;
	}

	private static byte[] handle(long h, int... rest) {
		byte[] b = new byte[8 + rest.length];
		Tool.longToByteArray(h, b, 0);
		for (int i = 0; i < rest.length; i++) b[8 + i] = (byte) rest[i];
		return b;
	}
}
