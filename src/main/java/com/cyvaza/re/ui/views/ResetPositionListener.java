package com.cyvaza.re.ui.views;

/** Back at its place: it floats to and fro again. */
class ResetPositionListener extends SpriteStepListener {

	ResetPositionListener(VideoMatchSprite sprite) {
		super(sprite);
	}

	@Override
	void onStepEnd() {
		sprite.setAnimateStatus(0);
	}
}
