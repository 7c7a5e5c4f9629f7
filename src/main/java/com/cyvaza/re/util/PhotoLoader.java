package com.cyvaza.re.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.cyvaza.re.data.beans.PhotoFolder;
import com.cyvaza.re.data.beans.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/** Reads the device's pictures from the media store, newest first, grouped by the folder that holds them. */
public class PhotoLoader {

	private static PhotoLoader instance;

	private Context context;
	private ArrayList<PhotoFolder> folders;

	private PhotoLoader(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized PhotoLoader getInstance(Context context) {
		if (instance == null) {
			instance = new PhotoLoader(context);
		}
		return instance;
	}

	/** The folders with their pictures; read again from the store when reload, else the ones read last. */
	public ArrayList<PhotoFolder> loadFolders(boolean reload) {
		if (folders != null && !reload) {
			return new ArrayList<>(folders);
		}
		LinkedHashMap<String, PhotoFolder> byPath = new LinkedHashMap<>();
		String[] projection = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
				null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					PhotoItem photo = new PhotoItem();
					photo.id = cursor.getString(0);
					photo.path = cursor.getString(1);
					if (photo.path == null) {
						continue;
					}
					File parent = new File(photo.path).getParentFile();
					String folderPath = parent == null ? "/" : parent.getPath();
					PhotoFolder folder = byPath.get(folderPath);
					if (folder == null) {
						folder = new PhotoFolder();
						folder.path = folderPath;
						folder.name = parent == null ? "/" : parent.getName();
						byPath.put(folderPath, folder);
					}
					folder.photos.add(photo);
				}
			} finally {
				cursor.close();
			}
		}
		folders = new ArrayList<>(byPath.values());
		return new ArrayList<>(folders);
	}

	/** Forgets what was read, and the loader. */
	public void release() {
		folders = null;
		instance = null;
	}
}
