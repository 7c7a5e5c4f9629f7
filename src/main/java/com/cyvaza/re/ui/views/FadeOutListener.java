package com.cyvaza.re.ui.views;

/** Faded out: the sprite's animation end listener is told. */
class FadeOutListener extends SpriteStepListener {

	FadeOutListener(VideoMatchSprite sprite) {
		super(sprite);
	}

	@Override
	void onStepEnd() {
		if (sprite.animationEndListener != null) {
			sprite.animationEndListener.onAnimationEnd();
		}
	}
}
