/*
 * Extends the AppType entity with logo-handling fields for exchange with the front end: a path, an
 * encoded image string, a suffix and a second file path. They are all plain Strings, and this
 * class does no conversion between them.
 */
package com.ralvalor.pams.app.bean;

import com.ralvalor.pams.app.entity.AppType;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppTypeBean extends AppType {
	private static final long serialVersionUID = 1L;
	/**
	 * 图片文件的绝对路径
	 */
	private String logoPath;
	/**
	 * 前台解析出来的图片文件
	 */
	String base64Logo;
	/**
	 * 文件后缀名
	 */
	private String logoSuffix;
	
	/**
	 * Kept separately from logoPath; setting one never updates the other.
	 */
	private String typeLogoFilePath;
	
	public String getLogoPath() {
		return logoPath;
	}
	
	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	public String getLogoSuffix() {
		return logoSuffix;
	}

	public void setLogoSuffix(String logoSuffix) {
		this.logoSuffix = logoSuffix;
	}

	public String getBase64Logo() {
		return base64Logo;
	}

	public void setBase64Logo(String base64Logo) {
		this.base64Logo = base64Logo;
	}

	public String getTypeLogoFilePath() {
		return typeLogoFilePath;
	}

	public void setTypeLogoFilePath(String typeLogoFilePath) {
		this.typeLogoFilePath = typeLogoFilePath;
	}
	
}
