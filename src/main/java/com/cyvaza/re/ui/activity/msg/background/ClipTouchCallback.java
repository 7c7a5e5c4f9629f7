package com.cyvaza.re.ui.activity.msg.background;

import com.cyvaza.re.ui.views.OnClipDrawListener;

/**
 * The clip page's frame, once drawn: the picked image goes under it, in the photo view, which moves
 * and scales it (PhotoView takes no matrix scale type, so the page's own matrix handling stays unused).
 */
class ClipTouchCallback implements OnClipDrawListener {

	private final ClipPictureActivity activity;

	ClipTouchCallback(ClipPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClipDraw() {
		activity.clipView.removeOnClipDrawListener();
		if (activity.sourceBitmap != null) {
			activity.photoView.setImageBitmap(activity.sourceBitmap);
		}
	}
}
