package com.cyvaza.re.util;

import com.cyvaza.re.data.beans.PhotoItem;

import java.util.ArrayList;

/** The pictures picked in the photo picker, kept for the page that opened it (at most {@link #maxCount}). */
public class PhotoSelectionManager {

	/** How many pictures may be picked. */
	public static int maxCount = 9;

	private static final PhotoSelectionManager instance = new PhotoSelectionManager();

	private final ArrayList<PhotoItem> selectedPhotos = new ArrayList<>();

	public static PhotoSelectionManager getInstance() {
		return instance;
	}

	public ArrayList<PhotoItem> getSelectedPhotos() {
		return selectedPhotos;
	}

	public void addPhoto(PhotoItem photo) {
		if (!selectedPhotos.contains(photo)) {
			selectedPhotos.add(photo);
		}
	}

	public void removePhoto(PhotoItem photo) {
		selectedPhotos.remove(photo);
	}

	public void clear() {
		selectedPhotos.clear();
	}
}
