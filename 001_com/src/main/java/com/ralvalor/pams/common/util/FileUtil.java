/*
 * Two small file helpers: a size in whole megabytes rounded up, and recursive deletion.
 */
package com.ralvalor.pams.common.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

	private static final long M = 1024L * 1024L;

	/** 字节数换算为兆(M)，不足1M的部分按1M计 */
	public static long FormetFileSizeToMLong(long size) {
		// Ceiling division: 0 bytes gives 0, 1 byte gives 1, 1048576 gives 1 and 1048577 gives 2.
		return (size + M - 1) / M;
	}

	/** 删除文件或目录(含目录下全部内容)，返回是否已不存在 */
	public static boolean deleteFile(File file) {
		if (file == null || !file.exists()) {
			return true;
		}
		// listFiles returns null for a plain file, so only directories recurse; children go first
		// because a directory must be empty before it can be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		return file.delete();
	}
}
