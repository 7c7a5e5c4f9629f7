package com.cyvaza.re.ui.views;

/** Slid back to its place: it moves to the collision point. */
class SlideBackListener extends SpriteStepListener {

	SlideBackListener(VideoMatchSprite sprite) {
		super(sprite);
	}

	@Override
	void onStepEnd() {
		sprite.moveToCollision();
	}
}
