package com.cyvaza.re.ui.activity.profile.fragment;

import android.content.Intent;
import android.view.View;

import com.cyvaza.re.ui.adapter.PhotoGridAdapter;
import com.cyvaza.re.util.ImagePickHelper;

/**
 * A tap on the own photos tab's grid: a pending upload is sent again; the add cell takes a photo
 * with the camera (request 11) or, when no camera answers, picks one from the album (request 12),
 * as the host page reads them; a photo opens the photos page on it.
 */
class PhotoItemClickListener implements PhotoGridAdapter.OnItemClickListener {

	private final MyPhotoFragment fragment;

	PhotoItemClickListener(MyPhotoFragment fragment) {
		this.fragment = fragment;
	}

	/** Another user's profile tab: a photo opens the big photos page on it. */
	private ProfileInfoFragment profileFragment;

	PhotoItemClickListener(ProfileInfoFragment fragment) {
		this.fragment = null;
		this.profileFragment = fragment;
	}

	@Override
	public void onItemClick(View view, int position) {
		if (profileFragment != null && position >= 0) {
			profileFragment.selectedIndex = position;
			ProfileInfoFragment.dispatchPhotoClick(profileFragment, profileFragment.thumbUrls.get(position));
			return;
		}
		if (fragment.getActivity() == null || position < 0) {
			return;
		}
		if (position < fragment.pendingFiles.size()) {
			fragment.uploadPhoto(fragment.pendingFiles.get(position));
		} else if (position >= fragment.gridSmallList.size()) {
			Intent camera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			if (camera.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
				ImagePickHelper.takePhoto(fragment.getActivity(), 11);
			} else {
				fragment.getActivity().startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 12);
			}
		} else {
			fragment.totalCount = position;
			fragment.openPhotoEditor();
		}
	}
}
