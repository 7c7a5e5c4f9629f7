package com.cyvaza.re.ui.views;

/** Faded in: it goes back to its place. */
class FadeInListener extends SpriteStepListener {

	FadeInListener(VideoMatchSprite sprite) {
		super(sprite);
	}

	@Override
	void onStepEnd() {
		sprite.resetPosition();
	}
}
