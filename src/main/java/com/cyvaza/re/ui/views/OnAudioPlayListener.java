package com.cyvaza.re.ui.views;

/** Hears a sent voice clip tapped (ChatMsgSendItemView), after its icon starts playing. */
public interface OnAudioPlayListener {

	void onAudioClick();
}
