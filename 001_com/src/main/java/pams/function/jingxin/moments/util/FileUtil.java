/*
 * Fetches a file's bytes over HTTP in one of two ways. One is a GET whose xmlData header is built
 * from a FileInfo holding the id, the length and the fixed version string. The other is a POST
 * with a fileId parameter. Both print every response header to standard output, call shutdown on
 * the response, then return its body bytes.
 */
package pams.function.jingxin.moments.util;

import java.io.IOException;

import org.apache.http.Header;

public class FileUtil {
	
	private static String version = "20130327";
	
	public static byte[] download(String fileId, String fileLength, String downloadUrl) throws IOException{
		FileInfo thumbnailFileInfo=new FileInfo();
		thumbnailFileInfo.setFileId(fileId);
		// A null fileLength becomes the text "null" through this concatenation.
		thumbnailFileInfo.setFileLength(fileLength+"");
		thumbnailFileInfo.setVersion(version);
		ResponseWrap response=HttpUtils.get(downloadUrl)
				.addHeader("xmlData", thumbnailFileInfo.getDownloadXmlFormat()).execute();
		
		Header[] allHeaders=response.getAllHeaders();
		for(Header header:allHeaders){
			System.out.println(header.getName()+"######"+header.getValue());
		}
		response.shutdown();
		return response.getByteArray();
	}
	
	
	public static byte[] download(String fileId, final String downloadUrl) throws IOException{
		ResponseWrap response=HttpUtils.post(downloadUrl).addParameter("fileId", fileId).execute();
		
		Header[] allHeaders=response.getAllHeaders();
		for(Header header:allHeaders){
			System.out.println(header.getName()+"######"+header.getValue());
		}
		response.shutdown();
		
		return response.getByteArray();
	}
}
