/*
 * Static byte helpers for the socket protocol: big-endian int and long packing, array copy and
 * compare, upper-case hex dumps for logs, and the two-byte additive check that is appended to or
 * verified on frames.
 */
package com.ralvalor.adbsocketdev;

import java.nio.ByteBuffer;

public class Tool {
	static void initArray(byte[] dec,int dec_s,int len,int value)
	{
		for(int i=0;i<len;i++)
		{
			dec[dec_s+i] = (byte)value;
		}
	}
	
	/**
	 * Returns 0 when the ranges match, or else the 1-based position of the first difference, so a
	 * mismatch at index 0 gives 1 and cannot be mistaken for equality.
	 */
	static int bytecmp(byte[] b1,int b1_s,byte[] b2,int b2_s,int size)
	{
		for(int i=0;i<size;i++)
		{
			if(b1[b1_s+i] != b2[b2_s+i])
			{
				return i+1;
			}
		}
		return 0;
	}
	
	static void byteCopy(byte[] dec,int dec_s,byte[] src,int src_s,int size)
	{
		for(int i=0;i<size;i++)
		{
			dec[dec_s+i] = src[src_s+i];
		}		
	}
	
	/**
	 * Builds upper-case hex, two characters per byte; {0x0A, 0xF3} gives "0AF3". The & 0xF after
	 * the shift removes sign extension, so the default branches are never reached.
	 */
	static String byte2str(byte[] b1,int s,int len)
	{
		String str = "";
		int len2 = len;
		for(int i=0;i<len2;i++)
		{
			byte b_h = (byte) ((b1[s+i] >> 4) & 0xF);
			byte b_l  = (byte) (b1[s+i] & 0xF);
			
		    switch(b_h)
			{
			case 0:
				str = str+"0";
				break;
			case 1:
				str = str+"1";
				break;
			case 2:
				str = str+"2";
				break;
			case 3:
				str = str+"3";
				break;
			case 4:
				str = str+"4";
				break;
			case 5:
				str = str+"5";
				break;
			case 6:
				str = str+"6";
				break;
			case 7:
				str = str+"7";
				break;
			case 8:
				str = str+"8";
				break;
			case 9:
				str = str+"9";
				break;
			case 10:
				str = str+"A";
				break;
			case 11:
				str = str+"B";
				break;
			case 12:
				str = str+"C";
				break;
			case 13:
				str = str+"D";
				break;
			case 14:
				str = str+"E";
				break;
			case 15:
				str = str+"F";
				break;
				default:
					break;
			}
		    
		    switch(b_l)
			{
			case 0:
				str = str+"0";
				break;
			case 1:
				str = str+"1";
				break;
			case 2:
				str = str+"2";
				break;
			case 3:
				str = str+"3";
				break;
			case 4:
				str = str+"4";
				break;
			case 5:
				str = str+"5";
				break;
			case 6:
				str = str+"6";
				break;
			case 7:
				str = str+"7";
				break;
			case 8:
				str = str+"8";
				break;
			case 9:
				str = str+"9";
				break;
			case 10:
				str = str+"A";
				break;
			case 11:
				str = str+"B";
				break;
			case 12:
				str = str+"C";
				break;
			case 13:
				str = str+"D";
				break;
			case 14:
				str = str+"E";
				break;
			case 15:
				str = str+"F";
				break;
				default:
					break;
			}
		}
		return str;
	}
	
	/**
	 * Big-endian: 258 (0x00000102) is written as 00 00 01 02.
	 */
	static void intToByteArray(int a,byte[] dec,int dec_s)
	{

		dec[dec_s] = (byte) ((a >> 24) & 0xFF);
		dec[dec_s + 1] = (byte) ((a >> 16) & 0xFF);
		dec[dec_s + 2] = (byte) ((a >> 8) & 0xFF);
		dec[dec_s + 3] = (byte) (a & 0xFF);
	}

	/**
	 * ByteBuffer is big-endian by default, so the most significant byte comes first, matching
	 * byteArrayToLong.
	 */
	static void longToByteArray(long v,byte[] dec,int dec_s)
	{
		ByteBuffer buffer = ByteBuffer.allocate(8); 
		buffer.putLong(0, v);
		byte[] temp = buffer.array();
		for(int i=0;i<8;i++)
		{
			dec[dec_s+i] = temp[i];
		}
	}

	/**
	 * Reads four bytes, most significant first. The & 0xFF stops negative bytes from
	 * sign-extending, so 00 00 01 FF yields 511.
	 */
	static int byteArrayToInt(byte[] dec,int dec_s)
	{
		int int_return = 0;
		for(int i=0; i<4; i++)
		{
			int_return <<= 8;
			int_return += dec[dec_s + i] & 0xFF;
		}
		return int_return;
	}

	/**
	 * Needs eight bytes from dec_s. flip() sets the position back to 0 so getLong reads them
	 * big-endian.
	 */
	static long byteArrayToLong(byte[] dec,int dec_s)
	{
		ByteBuffer buffer = ByteBuffer.allocate(8); 
		buffer.put(dec,dec_s,8);
		buffer.flip();

		return buffer.getLong();
	}

	/*
	 * 根据type值，进行添加或校验 buff:原始数据/校验
	 */
	static	int CheckData(byte type,byte[] buff,int buff_length)
	{
		// judgement[0] sums even positions and judgement[1] odd ones, each wrapping modulo 256;
		// for 99 99 00 the check is 99 99. Type 0 writes the check into the two bytes after
		// buff_length, so those must exist. Any other type treats the last two of buff_length
		// bytes as the check and returns -1 on a mismatch.
		byte[] judgement = new byte[2];
		int num = buff_length;

		if(0 == type)	//添加操作
		{
			for (int i = 0; i < num; i++)
			{
				judgement[i % 2] += buff[i];
			}
			buff[num] = judgement[0];
			buff[num+1] = judgement[1];
			return 0;
		}
		else
		{
			for (int i = 0; i < num-2; i++)
			{
				judgement[i % 2] += buff[i];
			}
			if (0 != bytecmp(judgement, 0, buff, num-2, 2))
			{
				return -1;
			}

		}
		return 0;
	}
}
