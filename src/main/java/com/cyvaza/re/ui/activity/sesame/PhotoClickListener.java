package com.cyvaza.re.ui.activity.sesame;

import android.animation.ValueAnimator;
import android.widget.TextView;

/** The score counts up (or down) to the user's as it is animated. */
class PhotoClickListener implements ValueAnimator.AnimatorUpdateListener {

	private final OppSesameCreditActivity activity;
	private final TextView scoreText;

	PhotoClickListener(OppSesameCreditActivity activity, TextView scoreText) {
		this.activity = activity;
		this.scoreText = scoreText;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		scoreText.setText(String.valueOf(animation.getAnimatedValue()));
	}
}
