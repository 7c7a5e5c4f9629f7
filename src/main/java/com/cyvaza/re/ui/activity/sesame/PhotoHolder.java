package com.cyvaza.re.ui.activity.sesame;

import android.animation.ValueAnimator;

/** The dial's arc follows the needle's animated angle. */
class PhotoHolder implements ValueAnimator.AnimatorUpdateListener {

	private final OppSesameCreditActivity activity;

	PhotoHolder(OppSesameCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		activity.arc.setProgress((Integer) animation.getAnimatedValue());
	}
}
