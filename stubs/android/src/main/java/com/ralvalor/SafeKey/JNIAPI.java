/*
 * Stand-in for com.ralvalor.SafeKey.JNIAPI, the native (JNI) interface of the SafeKey security device
 * that SafeKeySocket drives. It keeps the one device's state - present, opened handles, the handle that
 * locked it - and answers each call from it; the card inside answers GET CHALLENGE (00 84 00 00 Le) with
 * Le random bytes. The device is present unless the system property safekey.present is "false" (removed).
 */
package com.ralvalor.SafeKey;

import java.security.SecureRandom;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class JNIAPI {
	/** 没有设备 */
	private static final int NO_DEVICE = -97;
	/** 句柄未打开或参数错 */
	private static final int BAD_HANDLE = -1;
	/** 设备被另一个句柄锁定 */
	private static final int LOCKED = -2;
	/** 输出缓冲区太小 */
	private static final int BUFFER_SMALL = -3;

	private static final Set<Long> opened = ConcurrentHashMap.newKeySet();
	private static final AtomicLong lastHandle = new AtomicLong();
	/** 锁定设备的句柄, 0 为未锁定 */
	private static final AtomicLong locker = new AtomicLong();
	private static final SecureRandom random = new SecureRandom();

	private static boolean present() {
		return !"false".equals(System.getProperty("safekey.present"));
	}

	/** 0 when the handle may use the device now, else the error. */
	private static int usable(long handle) {
		if (!present()) return NO_DEVICE;
		if (!opened.contains(handle)) return BAD_HANDLE;
		long l = locker.get();
		return l == 0 || l == handle ? 0 : LOCKED;
	}

	public int EnumDev(int devType, int[] devNum) {
		devNum[0] = present() ? 1 : 0;
		return present() ? 0 : NO_DEVICE;
	}

	public int OpenDev(int index, long[] handle) {
		if (!present()) return NO_DEVICE;
		if (index != 0) return BAD_HANDLE;
		handle[0] = lastHandle.incrementAndGet();
		opened.add(handle[0]);
		return 0;
	}

	public int CardReset(long handle) {
		return usable(handle);
	}

	public int TransmitEx(long handle, byte[] cmd, int cmdLen, byte[] out, int[] outLen) {
		int ret = usable(handle);
		if (ret != 0) return ret;
		int n = 0;
		if (cmdLen < 4) n = sw(out, 0, 0x6700);
		else if (cmd[0] != 0 || cmd[1] != (byte) 0x84) n = sw(out, 0, 0x6D00);
		else {
			int le = cmdLen > 4 ? cmd[4] & 0xFF : 0;
			if (le + 2 > outLen[0]) return BUFFER_SMALL;
			byte[] challenge = new byte[le];
			random.nextBytes(challenge);
			System.arraycopy(challenge, 0, out, 0, le);
			n = sw(out, le, 0x9000);
		}
		outLen[0] = n;
		return 0;
	}

	/** Puts status word sw at out[at]; returns the answer's length. */
	private static int sw(byte[] out, int at, int sw) {
		out[at] = (byte) (sw >> 8);
		out[at + 1] = (byte) sw;
		return at + 2;
	}

	public int LockDev(long handle) {
		int ret = usable(handle);
		return ret != 0 ? ret : locker.compareAndSet(0, handle) || locker.get() == handle ? 0 : LOCKED;
	}

	public int UnlockDev(long handle) {
		int ret = usable(handle);
		return ret != 0 ? ret : locker.compareAndSet(handle, 0) ? 0 : BAD_HANDLE;
	}

	public int CloseDev(long handle) {
		if (!present()) return NO_DEVICE;
		locker.compareAndSet(handle, 0);
		return opened.remove(handle) ? 0 : BAD_HANDLE;
	}
}
