/*
 * Runs a local TCP server that lets socket clients drive a security device through the native
 * safeapi calls. run() binds the server socket and accepts connections forever, starting one
 * worker thread per client. Each worker reads a request, checks it with Tool.CheckData, dispatches
 * on its two repeated leading tag bytes, and writes back a reply echoing that tag, or 0xEE 0xEE on
 * failure. Workers share the one JNIAPI instance and the Handler, and post what=1 when data
 * arrives and what=2 when a session ends or a connection is accepted.
 */
package com.ralvalor.adbsocketdev;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ralvalor.SafeKey.JNIAPI;
import com.ralvalor.ver.Firmware;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class SafeKeySocket implements Runnable {
	/**
	 * Stores the context, used for the telephony lookup, and the handler that receives the what=1
	 * and what=2 status messages; run() must then be called, usually on its own thread, since it
	 * blocks forever.
	 */
	SafeKeySocket(Context context, Handler dialogHandler)
	{
		this.context = context;
		this.handler = dialogHandler;
	}
	private Handler handler;
	private Context context;
	private ServerSocket server=null;
	/**
	 * One native API object shared by every client thread, so all sessions reach the device
	 * through the same instance.
	 */
	private JNIAPI safeapi = new JNIAPI();

	/**
	 * Returns false if the path does not exist or if building or probing the File throws;
	 * otherwise true. Used to probe the numbered device nodes before asking Firmware for a
	 * version.
	 */
	private boolean fileisExists(String fileurl)
	{
		boolean ret = true;
		File file = null;
		try
		{
			file = new File(fileurl);
			if(!file.exists())
			{
				ret = false;
			}
		}
		catch(Exception e)
		{
			ret = false;
		}
		return ret;
	}
	
	@Override
	public void run()  {
		try	{

				// Listens on port 52000 with a backlog of 20, bound to the local host address
				// rather than all interfaces; if binding fails the method returns and no client is
				// ever served.
				server = new ServerSocket(52000, 20,
						InetAddress.getLocalHost());
			} catch (Exception e) {
				Log.e("adbsocketdev", "exception1:" + e.toString());
				return;
			}
		
		while (true) {
			try {
				// Blocks until a client connects; any exception here, including from accept,
				// leaves the loop below and ends the server.
				final Socket conn = server.accept();//阻塞
				
				(new Thread()
				{
					public void run() 
					{
						int			recvlen;
						byte[]		recv_buff;
						InputStream reader = null;
						OutputStream writer = null;
						// Counts open requests (0x22) in this session; a close (0x55) that brings
						// it back to zero ends the session after its reply is sent.
						int connectnum = 0;
						boolean runflag = true;
						try
						{
							reader = new PushbackInputStream(conn.getInputStream());
							writer = conn.getOutputStream();
							while(true)
							{
								// runflag is cleared by the last close or by an IOException; the
								// session then reports what=2 and leaves the loop before reading
								// again.
								if(!runflag)
								{
									Message msg = new Message();
									msg.what = 2;
									handler.sendMessage(msg);
									break;
								}
								try
								{
									// Whatever is available at this moment is treated as one whole
									// request frame, so the client must send each request in one
									// piece and wait for its reply.
									recvlen = reader.available();
									if (recvlen <= 0)
									{
										int first = -1;
										// With nothing buffered, a blocking one-byte read waits
										// for the client; -1 means the peer closed and ends the
										// session. Otherwise the byte is pushed back and, after a
										// 50 ms pause, the loop goes around so available() now
										// counts it.
										try { first = reader.read(); } catch (IOException e) { Log.e("adbsocketdev", "exception5:" + e.toString()); }
										if (first < 0)
										{
											break;
										}
										((PushbackInputStream) reader).unread(first);
										SystemClock.sleep(50);
										continue;
									}
									else
									{
										Message msg = new Message();
										msg.what = 1;
										handler.sendMessage(msg);
									}
									
									byte[]		send_buff;
									// A frame shorter than 4 bytes cannot hold a tag and a check
									// field; it is drained and answered with the 4-byte 0xEE 0xEE
									// error reply.
									if (recvlen < 4) {
										Log.w("adbsocketdev", "socket accept data length error, len=" + recvlen);
										reader.skip(recvlen);
										// Each reply writes two bytes past the length given to
										// CheckData in mode 0, so those two trailing bytes carry
										// the check field; here the 4-byte error frame is 0xEE,
										// 0xEE and two check bytes.
										send_buff = new byte[4];
										send_buff[0] = (byte) 0xEE;
										send_buff[1] = (byte) 0xEE;
										Tool.CheckData((byte)0, send_buff, 2);
										writer.write(send_buff, 0, 4);
										writer.flush();
										continue;
									}
									recv_buff = new byte[recvlen];
									reader.read(recv_buff);

									//打印接收到的原始data
									Log.i("adbsocketdev","socket recv data len=" +recvlen);
									Log.i("adbsocketdev","socket recv data:"+Tool.byte2str(recv_buff,0,recvlen));
									
									// Mode 1 validates the whole received frame; a nonzero result
									// gets the error reply and the frame is ignored.
									int ret = Tool.CheckData((byte)1, recv_buff, recvlen);
									if (0 != ret) {
										Log.v("safekeysocket", "recvie data error checkdata!");
										send_buff = new byte[4];
										send_buff[0] = (byte) 0xEE;
										send_buff[1] = (byte) 0xEE;
										Tool.CheckData((byte)0, send_buff, 2);
										writer.write(send_buff, 0, 4);
										continue;
									}
											// Transmit request layout: tag at 0-1, 8-byte handle
											// at 2, 4-byte command length at 10, command bytes
											// from 14.
											if (0x44 == recv_buff[0] && 0x44 == recv_buff[1]) {
												long api_handle;
												api_handle = Tool.byteArrayToLong(recv_buff, 2);
												int cmd_len = Tool.byteArrayToInt(recv_buff, 10);

													byte[] cmd = new byte[cmd_len];
													Tool.byteCopy(cmd, 0, recv_buff, 14, cmd_len);

													int[] dataout_len = new int[2];
													// Slot 0 gives the native call the output capacity
													// of 2048 and returns the actual output length.
													dataout_len[0] = 2048;
													byte[] dataout = new byte[2048];
											        
													Log.i("adbsocketdev","Transmit handle=" +api_handle);
													Log.i("adbsocketdev","Transmit cmd("+cmd_len+"):"+Tool.byte2str(cmd,0,cmd_len));
													
													ret = safeapi.TransmitEx(api_handle, cmd, cmd_len,
															dataout, dataout_len);
													if (0 != ret) {
														Log.e("adbsocketdev","Transmit error,ret=" +ret);
														send_buff = new byte[4];
														send_buff[0] = (byte) 0xEE;
														send_buff[1] = (byte) 0xEE;
														Tool.CheckData((byte)0, send_buff, 2);
														writer.write(send_buff, 0, 4);
													} else {
														// Reply is tag, 4-byte length at 2, data from 6,
														// then the check field; for example 10 output bytes
														// give an 18-byte frame with the check computed over
														// the first 16.
														send_buff = new byte[dataout_len[0] + 6 + 2];
														send_buff[1] = 0x44;
														send_buff[0] = 0x44;
														Tool.intToByteArray(dataout_len[0],send_buff,2);
														Tool.byteCopy(send_buff, 6, dataout, 0, dataout_len[0]);
														Tool.CheckData((byte)0, send_buff, 6
																+ dataout_len[0]);
														Log.i("adbsocketdev","Transmit ok, send client("+send_buff.length +"):"+Tool.byte2str(send_buff,0,send_buff.length));
														writer.write(send_buff, 0,send_buff.length );
													}
											}
											else if (0x66 == recv_buff[0] && 0x66 == recv_buff[1]) {
												/******************************扩展接口：加锁=========***********************************/
												long handle = Tool.byteArrayToLong(recv_buff, 2);
												// Byte 10 chooses the action: 0 locks the device,
												// any other value unlocks it.
												int operation = recv_buff[10];
												Log.i("adbsocketdev","LockDev handle=" +handle+",operation="+operation);
												
												send_buff = new byte[4];
												send_buff[0] = (byte) 0x66;
												send_buff[1] = (byte) 0x66;
												Tool.CheckData((byte)0, send_buff, 2);
												if(0 == operation )
												{
													ret = safeapi.LockDev(handle);
													Log.v("safekeysocket", "LockDev...");
												}
												else
												{
													ret = safeapi.UnlockDev(handle);
													Log.v("safekeysocket", "UnLockDev...");
												}
												if (0 != ret) {
													if(0 == operation )
													{
														Log.v("safekeysocket", "err:LockDev err,ret="+ret);
													}
													else
													{
														Log.v("safekeysocket", "err:UnlockDev err,ret="+ret);
													}
													send_buff[0] = (byte) 0xEE;
													send_buff[1] = (byte) 0xEE;
													// Only the 2 tag bytes are written here, not the
													// 4-byte frame built above.
													writer.write(send_buff, 0, 2);
												} else {
													send_buff[0] = (byte) 0x66;
													send_buff[1] = (byte) 0x66;
													writer.write(send_buff, 0, 2);	
												}
											}
											else if (0x11 == recv_buff[0] && 0x11 == recv_buff[1]) {
												int[] devnum = new int[2];
												send_buff = new byte[5];
												Log.i("adbsocketdev","EnumDev start!");
												// A return of -97 is treated like success here, so
												// the reply still carries the count in devnum[0].
												ret = safeapi.EnumDev(531, devnum);
												if ((0 != ret) && (-97 != ret)) {
													Log.e("adbsocketdev","EnumDev error, ret=" +ret);
													
													send_buff[0] = (byte) 0xEE;
													send_buff[1] = (byte) 0xEE;
													Tool.CheckData((byte)0, send_buff,2);
													writer.write(send_buff, 0, 4);
												} else {
													send_buff[0] = 0x11;
													send_buff[1] = 0x11;
													// The count is sent as a single byte, making the
													// reply 5 bytes: tag, count, check field.
													send_buff[2] = (byte) devnum[0];
													Tool.CheckData((byte)0, send_buff, 3);
													Log.i("adbsocketdev","EnumDev ok, DevNum=" +devnum[0]+",send client:"+ Tool.byte2str(send_buff,0,send_buff.length));
													writer.write(send_buff, 0, send_buff.length);
												}
											}
											else if (0x22 == recv_buff[0] && 0x22 == recv_buff[1]) {
												send_buff = new byte[12];
												// Counted before the open is tried, so a failed open
												// still raises the count that closes must bring back
												// to zero.
												connectnum++;
												int[] devnum = new int[1];
												ret = safeapi.EnumDev(0, devnum);
												if (0 != ret) {
													Log.e("adbsocketdev","EnumDev error, ret=" +ret);
													send_buff[0] = (byte) 0xEE;
													send_buff[1] = (byte) 0xEE;
													Tool.CheckData((byte)0, send_buff, 2);
													writer.write(send_buff, 0, 4);
												} else {
													// Byte 2 is the device index; the handle returned in
													// slot 0 goes back to the client as 8 bytes at
													// offset 2, followed by the check field, 12 bytes in
													// all.
													int index = (int) recv_buff[2];
													long[] handle = new long[2];
													Log.i("adbsocketdev","OpenDev index="+index);
													ret = safeapi.OpenDev(index, handle);
													if (0 != ret) {
														Log.e("adbsocketdev","OpenDev error, ret=" +ret);
														send_buff[0] = (byte) 0xEE;
														send_buff[1] = (byte) 0xEE;
														Tool.CheckData((byte)0, send_buff, 2);
														writer.write(send_buff, 0, 4);
													} else {
														send_buff[0] = 0x22;
														send_buff[1] = 0x22;
														Tool.longToByteArray(handle[0], send_buff, 2);
														Tool.CheckData((byte)0, send_buff, 10);
														Log.i("adbsocketdev","OpenDev ok,handle=" +handle[0]+",send client:"+ Tool.byte2str(send_buff,0,send_buff.length));
														writer.write(send_buff, 0, send_buff.length);
													}
												} 
											} else if (0x33 == recv_buff[0] && 0x33 == recv_buff[1]) {
												/*
												 * 复位
												 */
												long handle = Tool.byteArrayToLong(recv_buff, 2);
												Log.i("adbsocketdev","ResetDev handle=" +handle);
												send_buff = new byte[4];
												ret = safeapi.CardReset(handle);
												if (0 != ret) {
													Log.e("adbsocketdev","ResetDev error,ret=" +ret);
													send_buff[0] = (byte) 0xEE;
													send_buff[1] = (byte) 0xEE;
													Tool.CheckData((byte)0, send_buff, 2);
													writer.write(send_buff, 0, 4);
												} else {
													send_buff[0] = 0x33;
													send_buff[1] = 0x33;
													Tool.CheckData((byte)0, send_buff, 2);
													Log.i("adbsocketdev","ResetDev ok,send client:" +Tool.byte2str(send_buff,0,send_buff.length));
													writer.write(send_buff, 0, send_buff.length);
												}
											} else if (0x55 == recv_buff[0] && 0x55 == recv_buff[1]) {
												/*
												 * 关闭
												 */
												long handle = Tool.byteArrayToLong(recv_buff, 2);
												// For example two opens followed by two closes: the
												// first close leaves 1, the second reaches 0 and
												// stops the session once its reply is sent.
												if(0 == --connectnum)
												{
													runflag = false;
												}
												Log.i("adbsocketdev","CloseDev handle=" +handle);
												send_buff = new byte[4];
												ret = safeapi.CloseDev(handle);
												if (0 != ret) {
													Log.e("adbsocketdev","CloseDev error, ret=" +ret);
													send_buff[0] = (byte) 0xEE;
													send_buff[1] = (byte) 0xEE;
													Tool.CheckData((byte)0, send_buff, 2);
													writer.write(send_buff, 0, 4);
												} else {
													send_buff[0] = 0x55;
													send_buff[1] = 0x55;
													Tool.CheckData((byte)0, send_buff, 2);
													Log.i("adbsocketdev","CloseDev ok,send client:" +Tool.byte2str(send_buff,0,send_buff.length));
													writer.write(send_buff, 0, send_buff.length);
												}
											} else if ((byte) 0x77 == recv_buff[0]
													&& (byte) 0x77 == recv_buff[1]) {

												// Liveness probe: replies with 0x77 0x77 and the
												// check field without touching the device.
												Log.i("adbsocketdev", "Check Server!");
												send_buff = new byte[4];
												send_buff[0] = (byte) 0x77;
												send_buff[1] = (byte) 0x77;
												Tool.CheckData((byte)0, send_buff, 2);
												writer.write(send_buff, 0, 4);
											} else if ((byte) 0x88 == recv_buff[0]
													&& (byte) 0x88 == recv_buff[1]) {
												/*
												 * get IMEI from TELEPHONE
												 * MANAGER!
												 */
												TelephonyManager telIt = (TelephonyManager) context
														.getSystemService(Context.TELEPHONY_SERVICE);
												// The device ID text is copied after the tag, and
												// the reply is written as tag, ID bytes, then the
												// two check bytes.
												byte[] Imeibyte = telIt
														.getDeviceId().getBytes();
												send_buff = new byte[20];
												send_buff[0] = (byte) 0x88;
												send_buff[1] = (byte) 0x88;
												for (int i = 0; i < Imeibyte.length; i++) {
													send_buff[2 + i] = Imeibyte[i];
												}
												Tool.CheckData((byte)0, send_buff, 2 + Imeibyte.length);
												writer.write(send_buff, 0, 2 + Imeibyte.length + 2);

											}else if ((byte) 0x99 == recv_buff[0]
													&& (byte) 0x99 == recv_buff[1]) {
												/*
												 * get firmware version from
												 * mmcblk or spi device!
												 */
												Log.i("adbsocketdev", "Get firmvare version!");
											
											String firm_version = "";
											new Firmware();
											String root_mmcblk = "/dev/block/mmcblk";
											String root_spi = "/dev/spidev";
											String new_mmcblk;
											String new_spi;
											
											// Probes /dev/block/mmcblk1 to mmcblk4; each node that
											// exists and reports a non-empty version overwrites
											// the one found before, so the last match wins.
											for(int i = 1; i < 5; i++)
											{
												new_mmcblk = root_mmcblk + Integer.toString(i);
												if(fileisExists(new_mmcblk))
												{	
													if(0 == Firmware.GetMmcblkVersion(new_mmcblk).length())
														continue;
													else
													{
														firm_version = Firmware.GetMmcblkVersion(new_mmcblk);
													}
												}
											}
											// Then probes /dev/spidev0.0 to spidev9.9 the same
											// way, so any SPI version found replaces an mmcblk
											// one.
											for(int i = 0; i < 10; i++)
											{
												for(int j = 0; j < 10; j++)
												{
													new_spi = root_spi + i + "." + j;
													if(fileisExists(new_spi))
													{
														if(0 == Firmware.GetSpiVersion(new_spi).length())
															continue;
														else
														{
															firm_version = Firmware.GetSpiVersion(new_spi);
														}
													}
												}
											}
											
											send_buff = new byte[64];
												send_buff[0] = (byte) 0x99;
												send_buff[1] = (byte) 0x99;
												
											Log.i("adbsocketdev", "firmwareversion = " + firm_version);
											// Reply is tag, one length byte, version bytes, check
											// field; an empty version sends length 0 and 5 bytes,
											// while a 4-character version such as V1.2 sends 3 + 4
											// + 2 = 9 bytes.
											if(firm_version.isEmpty())
											{
												send_buff[2] = (byte)0;
											}
											else
											{
												byte[] temp = firm_version.getBytes();
												send_buff[2] = (byte)firm_version.length();
												for (int i = 0; i < firm_version.length(); i++) {
													send_buff[3 + i] = temp[i];
												}
											}
											Tool.CheckData((byte)0, send_buff, 3 + firm_version.length());
											writer.write(send_buff, 0, 3 + firm_version.length() + 2);
											} else {
												// An unknown tag is only logged and gets no reply,
												// so a client waiting for one will wait until it
												// sends again.
												Log.e("adbsocketdev","socket recv data unknown, data:"+Tool.byte2str(recv_buff,0,recvlen));
											}
									writer.flush();
								}
								catch(Exception e)
								{
									Log.e("adbsocketdev", "exception3:" + e.toString());
									e.printStackTrace();
									// An IOException ends the session on the next pass; any other
									// exception is only logged and the loop goes on reading.
									if (e instanceof IOException)
									{
										runflag = false;
									}
								}
							}
						}
						catch(Exception e)
						{
							Log.e("adbsocketdev", "exception2:" + e.toString());
							e.printStackTrace();
						}
						finally
						{
							// Runs however the worker ends, so the handler always gets what=2 and
							// the client socket is closed.
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
							if(null != conn)
							{
								try
								{
								Log.e("adbsocketdev", "close socket!");
								conn.close();
								}
								catch(IOException e)
								{
								Log.e("adbsocketdev", "exception4:" + e.toString());
								e.printStackTrace();
								}
							}
						}
				  	} 
				}).start();
				// Posted as soon as the worker thread is started, before that client has sent
				// anything.
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			} catch (Exception e) {
				Log.e("adbsocketdev", "exception1:" + e.toString());
				break;
			}
		}
	}
}
