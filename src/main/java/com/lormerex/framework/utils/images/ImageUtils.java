package com.lormerex.framework.utils.images;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Storage checks and writing bitmaps to files.
 */
public class ImageUtils {

	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * Writes the bitmap as JPEG (quality 90) to savePath and returns that path, or null when it
	 * can't be written.
	 */
	public static String saveImageByPath(Bitmap bitmap, String savePath) {
		return write(bitmap, savePath, Bitmap.CompressFormat.JPEG, 90);
	}

	/**
	 * Writes the bitmap as PNG to savePath and returns that path, or null when it can't be
	 * written.
	 */
	public static String saveBitmap(String savePath, Bitmap bitmap) {
		return write(bitmap, savePath, Bitmap.CompressFormat.PNG, 100);
	}

	private static String write(Bitmap bitmap, String savePath, Bitmap.CompressFormat format, int quality) {
		if (bitmap == null || savePath == null) {
			return null;
		}
		File file = new File(savePath);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			if (!bitmap.compress(format, quality, out)) {
				return null;
			}
			out.flush();
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
