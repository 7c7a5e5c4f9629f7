package com.cyvaza.re.ui.activity.profile.fragment;

import com.cyvaza.framework.callback.AvatarUploadListener;
import com.cyvaza.re.ui.adapter.PhotoGridAdapter;
import com.cyvaza.re.util.ToastUtils;

import java.io.File;

/**
 * A photo's upload on the own photos tab: while it goes it stands first in the grid (its file,
 * flag "uploading"); kept, it leaves the pending ones and the photos are read again; refused, it
 * stays flagged "failed" (a tap sends it again) and the message shows.
 */
class UploadPhotoCallback implements AvatarUploadListener {

	private final MyPhotoFragment fragment;
	private final File file;

	UploadPhotoCallback(MyPhotoFragment fragment, File file) {
		this.fragment = fragment;
		this.file = file;
	}

	@Override
	public void needShowProgress() {
		mark(PhotoGridAdapter.FLAG_UPLOADING);
	}

	@Override
	public void needDismissProgress() {
	}

	@Override
	public void onUploadAvatarSuccess(String message) {
		int place = fragment.serverSmallList.indexOf(file.getAbsolutePath());
		if (place >= 0) {
			fragment.serverSmallList.remove(place);
			fragment.serverFlagList.remove(place);
		}
		fragment.pendingFiles.remove(file);
		fragment.loadPhotoList();
	}

	@Override
	public void onUploadAvatarFail(String message) {
		mark(PhotoGridAdapter.FLAG_FAILED);
		ToastUtils.show(message, false);
	}

	/** The file's cell among the pending ones, flagged, and the grid shown again. */
	private void mark(String flag) {
		int place = fragment.serverSmallList.indexOf(file.getAbsolutePath());
		if (place < 0) {
			fragment.serverSmallList.add(file.getAbsolutePath());
			fragment.serverFlagList.add(flag);
		} else {
			fragment.serverFlagList.set(place, flag);
		}
		int pending = fragment.gridSmallList.size() - fragment.smallPhotoList.size();
		for (int i = 0; i < pending && !fragment.gridSmallList.isEmpty(); i++) {
			fragment.gridSmallList.remove(0);
			fragment.gridFlagList.remove(0);
		}
		fragment.gridSmallList.addAll(0, fragment.serverSmallList);
		fragment.gridFlagList.addAll(0, fragment.serverFlagList);
		fragment.photoAdapter.setPhotos(fragment.gridSmallList);
		fragment.photoAdapter.setFlags(fragment.gridFlagList);
		fragment.photoAdapter.notifyDataSetChanged();
	}
}
