package com.cyvaza.re.ui.chat.fragment;

import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;

import com.cyvaza.re.ui.chat.activity.ConversationGroupActivity;
import com.cyvaza.re.ui.chat.model.message.impl.VoiceMessage;
import com.cyvaza.re.util.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 * Hold to talk: pressed, a recording starts (AMR, in the app's cache); released, one of at least a
 * second is sent to the room as a voice message with its length; a shorter one is dropped.
 */
class HoldToTalkTouchListener implements View.OnTouchListener {

	private final ConversationBottomFragment fragment;
	private MediaRecorder recorder;
	private File file;
	private long start;

	HoldToTalkTouchListener(ConversationBottomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startRecording();
			fragment.holdToTalkButton.setText("松开 结束");
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			fragment.holdToTalkButton.setText("按住 说话");
			stopRecording(event.getAction() == MotionEvent.ACTION_UP);
		}
		return true;
	}

	private void startRecording() {
		ConversationBottomFragment.requestAudioFocus(fragment.getActivity(), true);
		file = new File(fragment.getActivity().getCacheDir(), "re_voice_" + System.currentTimeMillis() + ".amr");
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			start = System.currentTimeMillis();
		} catch (IOException | RuntimeException e) {
			recorder.release();
			recorder = null;
			ConversationBottomFragment.requestAudioFocus(fragment.getActivity(), false);
			ToastUtil.show("无法录音", false);
		}
	}

	private void stopRecording(boolean send) {
		if (recorder == null) {
			return;
		}
		try {
			recorder.stop();
		} catch (RuntimeException e) {
			send = false;
		}
		recorder.release();
		recorder = null;
		ConversationBottomFragment.requestAudioFocus(fragment.getActivity(), false);
		int seconds = (int) ((System.currentTimeMillis() - start) / 1000);
		if (!send || seconds < 1) {
			file.delete();
			ToastUtil.show("说话时间太短", false);
			return;
		}
		VoiceMessage message = new VoiceMessage();
		message.init(ConversationGroupActivity.chatRoom.roomId, 8, "", file.getAbsolutePath());
		message.setLength(seconds);
		((ConversationGroupActivity) fragment.getActivity()).sendMessageIfAllowed(message);
	}
}
