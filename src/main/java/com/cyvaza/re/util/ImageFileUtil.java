package com.cyvaza.re.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Image files of part re's pages. */
public class ImageFileUtil {

	/**
	 * The file an image address stands for: a file address as it is, another (content) address copied
	 * into the cache; null when there is none. index is the caller's image number (-1: one image).
	 */
	public static File toFile(Context context, Uri uri, int index) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return new File(uri.getPath());
		}
		File file = new File(context.getCacheDir(), "re_image" + (index < 0 ? "" : "_" + index) + ".jpg");
		try (InputStream in = context.getContentResolver().openInputStream(uri);
				OutputStream out = new FileOutputStream(file)) {
			if (in == null) {
				return null;
			}
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return file;
		} catch (Exception e) {
			return null;
		}
	}

	/** The image file at a path (null without a path); index as in {@link #toFile}. */
	public static File getImageFile(Context context, String path, int index) {
		return path == null ? null : toFile(context, Uri.fromFile(new File(path)), index);
	}

	/** The path of the file an image address stands for (a content address copied first); null when there is none. */
	public static String getPath(Uri uri, Context context) {
		File file = toFile(context, uri, -1);
		return file == null ? null : file.getAbsolutePath();
	}

	/** {@link #getPath} under the name the web pages use. */
	public static String getPathFromUri(Uri uri, Context context) {
		return getPath(uri, context);
	}
}
