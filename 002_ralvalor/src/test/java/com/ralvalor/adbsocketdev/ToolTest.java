/*
 * Pins Tool's check bytes and big-endian packing to hand-worked bytes.
 */
package com.ralvalor.adbsocketdev;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ToolTest {
	@Test
	public void checkBytesSumTheEvenAndTheOddBytes() {
		byte[] frame = {0x22, 0x22, 0x00, (byte) 0xF0, 0x01, 0, 0};
		assertEquals(0, Tool.CheckData((byte) 0, frame, 5));
		// Check bytes land at positions 5 and 6: the even positions give 0x22 + 0x00 + 0x01 =
		// 0x23, and the odd positions give 0x22 + 0xF0 = 0x112, kept as 0x12.
		assertArrayEquals(new byte[] {0x22, 0x22, 0x00, (byte) 0xF0, 0x01, 0x23, 0x12}, frame);
		assertEquals(0, Tool.CheckData((byte) 1, frame, 7));
		frame[3]++;
		assertEquals(-1, Tool.CheckData((byte) 1, frame, 7));
	}

	@Test
	public void numbersAreBigEndian() {
		byte[] b = new byte[13];
		Tool.longToByteArray(-2L, b, 1);
		Tool.intToByteArray(0x80FF0102, b, 9);
		// Byte 0 stays 00 because writing starts at the given offset.
		assertEquals("00FFFFFFFFFFFFFFFE80FF0102", Tool.byte2str(b, 0, 13));
		assertEquals(-2L, Tool.byteArrayToLong(b, 1));
		assertEquals(0x80FF0102, Tool.byteArrayToInt(b, 9));
	}
}
