/*
 * Carries the id and the file name that a file download request names, both as plain strings.
 */
package pams.function.jingxin.moments.bean;

/**
 * 工作圈文件下载参数
 */
public class DownloadFileBean {

	/** 文件唯一标识 */
	private String fileId;

	/** 文件名称 */
	private String fileName;

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
