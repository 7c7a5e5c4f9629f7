package com.cyvaza.re.util;

import android.app.Activity;
import android.content.Intent;

/**
 * Part re's camera and album steps: the photo is taken into {@link #cameraPhotoPath} (ImagePickHelper's
 * file); a picture picked is cropped into {@link #photoPath}.
 */
public class ActivityNavigator {

	/** Where the last photo taken is saved. */
	public static String cameraPhotoPath;

	/** Where the last cropped picture is saved (request 3). */
	public static String photoPath;

	/** A camera or album result: the picture is cropped (request 3) into {@link #photoPath}. */
	public static void handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
		ImagePickHelper.handleResult(activity, requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && ImagePickHelper.cropOutput != null) {
			photoPath = ImagePickHelper.cropOutput.getPath();
		}
	}

	/**
	 * Opens the camera for a photo; the page hears requestCode and reads cameraPhotoPath, or the media
	 * store's row of that file, which this returns.
	 */
	public static android.net.Uri openCamera(Activity activity, int requestCode) {
		ImagePickHelper.takePhoto(activity, requestCode);
		cameraPhotoPath = ImagePickHelper.cameraFilePath;
		android.content.ContentValues values = new android.content.ContentValues();
		values.put(android.provider.MediaStore.Images.ImageColumns.DATA, cameraPhotoPath);
		return activity.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/** Opens the album to pick a picture; the page hears request 2 with the picture's address. */
	public static void openGallery(Activity activity) {
		ImagePickHelper.pickFromAlbum(activity);
	}

	/** {@link #handleResult} under the name the identify pages use. */
	public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		handleResult(activity, requestCode, resultCode, data);
	}
}
