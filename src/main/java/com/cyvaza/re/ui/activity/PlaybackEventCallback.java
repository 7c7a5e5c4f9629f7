package com.cyvaza.re.ui.activity;

import com.cyvaza.re.util.PlaybackCallback;

import org.simple.eventbus.EventBus;

/** A web page's voice played to its end, told to its script (onVoicePlayEnd). */
class PlaybackEventCallback implements PlaybackCallback {

	private final BaseWebActivity$JYVoice voice;

	PlaybackEventCallback(BaseWebActivity$JYVoice voice) {
		this.voice = voice;
	}

	@Override
	public void onPlayEnd(String path) {
		EventBus.getDefault().post(path, "onVoicePlayEnd");
	}
}
