package com.cyvaza.re.ui.views;

/** The flash ended: the sprite's flash end listener is told, and the sprite fades out. */
class FlashEndListener extends SpriteStepListener {

	FlashEndListener(VideoMatchSprite sprite) {
		super(sprite);
	}

	@Override
	void onStepEnd() {
		if (sprite.animationFlashEndListener != null) {
			sprite.animationFlashEndListener.onAnimationEnd();
		}
		sprite.fadeOut();
	}
}
