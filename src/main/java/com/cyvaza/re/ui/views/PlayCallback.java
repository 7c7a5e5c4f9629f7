package com.cyvaza.re.ui.views;

/** Hears a received voice clip tapped (ChatMsgReceiveItemView), after its icon starts playing. */
public interface PlayCallback {

	void onPlay();
}
