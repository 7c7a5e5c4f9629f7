package com.cyvaza.re.ui.views;

/** A step of the video match sprites' animation ended (VideoMatchSprite: the flash, the fade out). */
public interface AnimationEndListener {

	void onAnimationEnd();
}
