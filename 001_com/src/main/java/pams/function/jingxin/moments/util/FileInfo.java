/*
 * Holds a file's id, length and protocol version, and renders them as the XML that a download
 * request sends in its xmlData header.
 */
package pams.function.jingxin.moments.util;

/**
 * 文件代理(FileAgent)下载用的文件信息，以 xmlData 请求头的 XML 形式发送
 */
public class FileInfo {

	/** 文件唯一标识 */
	private String fileId;

	/** 文件长度 */
	private String fileLength;

	/** 协议版本 */
	private String version;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileLength() {
		return fileLength;
	}

	public void setFileLength(String fileLength) {
		this.fileLength = fileLength;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * 下载请求的 XML：整个文件(0 到文件长度)
	 */
	public String getDownloadXmlFormat() {
		// The range always spans the whole file; for example, fileLength "2048" gives
		// <FileRange>0-2048</FileRange>. A null field is written as the text null.
		return "<?xml version =\"1.0\" encoding =\"UTF-8\"?><Root><Version>" + version + "</Version><FileID>" + fileId
				+ "</FileID><FileLength>" + fileLength + "</FileLength><FileRange>0-" + fileLength + "</FileRange></Root>";
	}
}
