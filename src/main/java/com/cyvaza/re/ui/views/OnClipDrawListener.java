package com.cyvaza.re.ui.views;

/** Hears each drawing of a ClipView's frame. */
public interface OnClipDrawListener {

	void onClipDraw();
}
