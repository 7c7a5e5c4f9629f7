package com.cyvaza.re.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Part re's picture files: a picked picture's path, and a copy scaled down for sending. */
public class FileHelper {

	private static final int MAX_SIDE = 1280;

	/** The file path of a picked picture (a file address, or the media store's row), or null. */
	public static String getPathFromUri(Uri uri, Context context) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * A JPEG copy of the picture at path in the app's cache, its longer side at most 1280 px, at the
	 * given quality (-1: 80); an empty file when the picture cannot be read.
	 */
	public static File getCompressedFile(Context context, String path, int quality) {
		File out = new File(context.getCacheDir(), "re_send_" + System.currentTimeMillis() + ".jpg");
		Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return out;
		}
		float scale = Math.min(1f, MAX_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
		if (scale < 1f) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
		}
		try (FileOutputStream stream = new FileOutputStream(out)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality < 0 ? 80 : quality, stream);
		} catch (IOException e) {
			out.delete();
		}
		return out;
	}

	/** The image file at path, or null when there is none (quality -1: as it is; else compressed to that quality). */
	/** {@link #getImageFile} under the name the desktop uses. */
	public static File getFile(Context context, String path, int quality) {
		return getImageFile(context, path, quality);
	}

	public static File getImageFile(Context context, String path, int quality) {
		if (path == null || !new File(path).exists()) {
			return null;
		}
		return quality < 0 ? new File(path) : getCompressedFile(context, path, quality);
	}

	/** {@link #getPathFromUri} under the name the status identify page uses. */
	public static String getPath(Uri uri, Context context) {
		return getPathFromUri(uri, context);
	}
}
