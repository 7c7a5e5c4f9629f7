package com.cyvaza.re.util;

import android.media.MediaRecorder;

import java.io.IOException;

/** Records one AMR voice at a time into a file. */
public class VoiceRecorder {

	private static final VoiceRecorder instance = new VoiceRecorder();
	private MediaRecorder recorder;

	public static VoiceRecorder getInstance() {
		return instance;
	}

	/** Starts recording from audioSource (MediaRecorder.AudioSource) into path, for maxSeconds at most. */
	public void start(String path, int audioSource, int maxSeconds) throws IOException {
		stop();
		recorder = new MediaRecorder();
		recorder.setAudioSource(audioSource);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		recorder.setMaxDuration(maxSeconds * 1000);
		recorder.setOutputFile(path);
		recorder.prepare();
		recorder.start();
	}

	public void stop() {
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				// stopped before any sound was recorded: the file is empty
			}
			recorder.release();
			recorder = null;
		}
	}
}
