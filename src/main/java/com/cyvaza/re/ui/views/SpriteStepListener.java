package com.cyvaza.re.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The end of one step of a video match sprite's animation: the next step runs when the step ran to
 * its end; a step cancelled (the sprite starting another) ends there.
 */
abstract class SpriteStepListener extends AnimatorListenerAdapter {

	final VideoMatchSprite sprite;
	private boolean cancelled;

	SpriteStepListener(VideoMatchSprite sprite) {
		this.sprite = sprite;
	}

	abstract void onStepEnd();

	@Override
	public void onAnimationCancel(Animator animation) {
		cancelled = true;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (!cancelled) {
			onStepEnd();
		}
	}
}
