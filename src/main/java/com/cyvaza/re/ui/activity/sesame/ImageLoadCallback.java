package com.cyvaza.re.ui.activity.sesame;

import android.animation.ValueAnimator;
import android.widget.TextView;

/** The own sesame credit's score counts up (or down) to the user's as it is animated. */
class ImageLoadCallback implements ValueAnimator.AnimatorUpdateListener {

	private final MySesameCreditActivity activity;
	private final TextView scoreText;

	ImageLoadCallback(MySesameCreditActivity activity, TextView scoreText) {
		this.activity = activity;
		this.scoreText = scoreText;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		scoreText.setText(String.valueOf(animation.getAnimatedValue()));
	}
}
