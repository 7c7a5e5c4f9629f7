package com.cyvaza.re.ui.views;

/** At the collision point: it flashes. */
class CollisionListener extends SpriteStepListener {

	CollisionListener(VideoMatchSprite sprite) {
		super(sprite);
	}

	@Override
	void onStepEnd() {
		sprite.flash();
	}
}
