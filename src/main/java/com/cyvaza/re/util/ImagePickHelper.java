package com.cyvaza.re.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picks an image for part re's pages: from the camera (request 1) or the album (request 2), then has
 * it cropped (request 3) into cropOutput, which the page reads back in its onActivityResult.
 */
public class ImagePickHelper {

	/** Where the camera writes its photo. */
	public static String cameraFilePath;
	/** Where the crop writes its image. */
	public static Uri cropOutput;
	/** The own home page's names: the cropped avatar's file (request 3) and the camera's photo for the photos tab (request 11). */
	public static String avatarCameraPath;
	public static String photoCameraPath;
	/** The web pages' cropped image (their crop is heard as request 6, their camera as 4, their album as 5). */
	public static String cropFilePath;
	/** The crop heard as request 6 (cropFilePath) under the name the other self center reads. */
	public static String selectedImage;

	public static void takePhoto(Activity activity) {
		takePhoto(activity, 1);
	}

	/** The camera, its photo into cameraFilePath, heard by the page as requestCode. */
	public static void takePhoto(Activity activity, int requestCode) {
		File file = new File(activity.getExternalCacheDir(), "re_camera_" + System.currentTimeMillis() + ".jpg");
		cameraFilePath = file.getAbsolutePath();
		photoCameraPath = cameraFilePath;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, requestCode);
	}

	public static void pickFromAlbum(Activity activity) {
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 2);
	}

	/** A camera or album result: the image it gives is cropped (at least 110x135 asked by its pages). */
	public static void handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		Uri source = requestCode == 1 || requestCode == 4 ? Uri.fromFile(new File(cameraFilePath)) : (data == null ? null : data.getData());
		if (source == null) {
			return;
		}
		cropOutput = Uri.fromFile(new File(activity.getExternalCacheDir(), "re_crop_" + System.currentTimeMillis() + ".jpg"));
		avatarCameraPath = cropOutput.getPath();
		cropFilePath = avatarCameraPath;
		selectedImage = cropFilePath;
		Intent crop = new Intent("com.android.camera.action.CROP").setDataAndType(source, "image/*")
				.putExtra("crop", "true").putExtra("aspectX", 110).putExtra("aspectY", 135)
				.putExtra(MediaStore.EXTRA_OUTPUT, cropOutput).putExtra("outputFormat", "JPEG");
		activity.startActivityForResult(crop, requestCode == 4 || requestCode == 5 ? 6 : 3);
	}
}
