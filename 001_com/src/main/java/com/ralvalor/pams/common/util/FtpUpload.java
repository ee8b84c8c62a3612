/*
 * Uploads one stream per call to an FTP server, keeping connection settings in fields and reusing
 * one FTPClient. upMyFile first runs checkFtpInfo, which connects, logs in and changes into
 * workDir; it then stores the stream in binary mode and logs out. checkFtpInfo can also be called
 * on its own to test the settings. Every failure is rethrown as a RuntimeException carrying only
 * the original message.
 */
package com.ralvalor.pams.common.util;

import java.io.InputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FtpUpload {
	 private static final Logger log = LoggerFactory
	            .getLogger(FtpUpload.class);
   private String ip;
   private String userId;
   private String pwd;
   /**
    * These defaults are overwritten by both constructors, which assign every setting.
    */
   private int port=21;
   private String workDir="JWT"; 
   private String controlEncoding = "GBK";

   private FTPClient ftpClient = new FTPClient();

   public FtpUpload(String ip,String user,String password,String port,String wirkDir){
	   this(ip,user,password,port,wirkDir,"GBK");
   }
   
   public FtpUpload(String ip,String user,String password,String port,String wirkDir,String controlEncoding){
	   log.info("#ftp ip:"+ip);
	   log.info("#ftp userId:"+user);
	   log.info("#ftp pwd:"+pwd);
	   log.info("#ftp port:"+port);
	   log.info("#ftp workDir:"+wirkDir);
	   log.info("#ftp ip:"+ip);
	   log.info("#ftp controlEncoding:"+controlEncoding);
	   this.ip=ip;
	   this.userId=user;
	   this.pwd=password;
	   // port arrives as text, so a non-numeric value throws NumberFormatException here.
	   this.port=Integer.parseInt(port);
	   this.workDir=wirkDir;
	   this.controlEncoding = controlEncoding;
	   // Set before any connect, so the control connection, which carries file and directory
	   // names, uses this encoding; it is GBK unless given.
	   ftpClient.setControlEncoding(controlEncoding);
   }
   
   public void upMyFile(String fileName, InputStream ins) {
	   log.info("#ftp文件上传>>>");
	   try {
		   checkFtpInfo();
		   // Binary mode keeps bytes such as image data unchanged in transit.
		   ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
		   if(!ftpClient.storeFile(fileName, ins)){
			   throw new RuntimeException("指定文件上传失败！");
		   }
		   ftpClient.logout();
		   ftpClient.disconnect();
		   ins.close();
	   } catch (Exception e) {
		   log.error("#ftp文件上传失败",e);
		   throw new RuntimeException(e.getMessage());
	   }
	   log.info("#ftp文件上传<<<");
   }
   
   public void checkFtpInfo(){
	   log.info("#ftp测试>>>");
	   try {
		   ftpClient.connect(ip, port);
		   int reply = ftpClient.getReplyCode();
		   if (!FTPReply.isPositiveCompletion(reply)) {
			   ftpClient.disconnect();
			   throw new RuntimeException("连接FTP服务器失败");
		   }
		   
		   if(!ftpClient.login(userId, pwd)){
			   throw new RuntimeException("ftp登录失败,用户名或者密码错误");
		   }
		   int cwdReturnCode = ftpClient.cwd(workDir);
		   // Only the exact reply 250 is accepted as a successful directory change.
		   if (cwdReturnCode !=  250) {
			   throw new RuntimeException("ftp访问目录不存在");
			}
	   } catch (Exception e) {
		   log.error("#ftp测试失败",e);
		   throw new RuntimeException(e.getMessage());
	   }
	   log.info("#ftp测试<<<");
   }
   
   public static void main(String[] args) {
       String file = "jwt/20120709/14/CLYTCL410139201200000000007687.jpg";
       // Prints the sample path with its first four characters, jwt/, removed.
       System.out.println(file.substring(4));
   }

}
