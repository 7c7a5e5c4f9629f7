package com.cyvaza.re.util;

import android.app.Activity;

/** Part re's camera and album steps: the photo is taken into {@link #cameraPhotoPath} (ImagePickHelper's file). */
public class ActivityNavigator {

	/** Where the last photo taken is saved. */
	public static String cameraPhotoPath;

	/** Opens the camera for a photo; the page hears requestCode and reads cameraPhotoPath. */
	public static void openCamera(Activity activity, int requestCode) {
		ImagePickHelper.takePhoto(activity, requestCode);
		cameraPhotoPath = ImagePickHelper.cameraFilePath;
	}

	/** Opens the album to pick a picture; the page hears request 2 with the picture's address. */
	public static void openGallery(Activity activity) {
		ImagePickHelper.pickFromAlbum(activity);
	}
}
