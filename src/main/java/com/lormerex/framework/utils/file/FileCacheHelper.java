package com.lormerex.framework.utils.file;

import java.io.File;
import java.math.BigDecimal;

/**
 * Measures cache folders and formats byte counts for display.
 */
public class FileCacheHelper {

	/**
	 * Total size in bytes of the files under dir; a missing folder counts 0.
	 */
	public static long getFolderSize(File dir) {
		if (dir == null || !dir.exists()) {
			return 0;
		}
		if (dir.isFile()) {
			return dir.length();
		}
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				size += getFolderSize(file);
			}
		}
		return size;
	}

	/**
	 * A byte count as B, KB, MB or GB with two decimals, e.g. 1536 gives "1.50KB".
	 */
	public static String getFormatSize(double size) {
		String[] units = {"B", "KB", "MB", "GB"};
		int unit = 0;
		while (size >= 1024 && unit < units.length - 1) {
			size /= 1024;
			unit++;
		}
		return new BigDecimal(size).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
	}
}
