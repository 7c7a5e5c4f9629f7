package com.cyvaza.re.ui.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.cyvaza.re.R;
import com.cyvaza.re.util.ActivityNavigator;

/**
 * The chat room's extra actions: the photo opens the album (request 100), the camera takes a photo
 * into ActivityNavigator.cameraPhotoPath (request 200); the room's page reads both results. Video
 * and receipt have no page in this version.
 */
class AdditionClickListener implements View.OnClickListener {

	private final ConversationAdditionFragment fragment;

	AdditionClickListener(ConversationAdditionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Activity activity = fragment.getActivity();
		if (activity == null) {
			return;
		}
		if (v.getId() == R.id.photo_text) {
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 100);
		} else if (v.getId() == R.id.camera_text) {
			ActivityNavigator.openCamera(activity, 200);
		}
	}
}
