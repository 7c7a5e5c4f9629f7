package com.cyvaza.re.ui.activity.sesame;

import android.animation.ValueAnimator;

/** The own sesame credit's dial arc follows the needle's animated angle. */
class FateImageLoadCallback implements ValueAnimator.AnimatorUpdateListener {

	private final MySesameCreditActivity activity;

	FateImageLoadCallback(MySesameCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		activity.arc.setProgress((Integer) animation.getAnimatedValue());
	}
}
