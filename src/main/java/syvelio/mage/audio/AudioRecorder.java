package syvelio.mage.audio;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

import syvelio.mage.DirectoryManager;
import syvelio.mage.audio.listener.RecordListener;

/**
 * The app's one voice recorder (MediaRecorder, AAC in an MP4 file in the "audio_record" cache
 * folder). start() needs the record-audio permission, else the listener hears it is denied. While
 * it records the listener hears volume and time every 100 ms; at the longest duration it stops by
 * itself. A stop before the shortest duration deletes the file and tells "too short"; cancel
 * deletes it and tells "cancelled"; otherwise the listener gets the file and its duration.
 */
public class AudioRecorder {

    public static final int STATE_IDLE = 0;
    public static final int STATE_RECORDING = 1;

    private long tick = 100L;

    private static AudioRecorder instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private RecordListener listener;
    private File file;
    private long startTime;
    private int state = STATE_IDLE;
    private int minDuration = 1000;
    private int maxDuration = 60 * 1000;
    private int sampleRate = 16000;
    private int audioSource = MediaRecorder.AudioSource.MIC;
    private int recordType;
    private int outputFormat = MediaRecorder.OutputFormat.MPEG_4;
    private int clickInterval;
    private long lastStartTime = -1;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_RECORDING) {
                return;
            }
            long elapsed = getElapsed();
            if (elapsed >= maxDuration) {
                stop();
                return;
            }
            if (listener != null) {
                int amplitude = recorder.getMaxAmplitude();
                listener.onRecordingVolume(amplitude, 1 + Math.min(6, amplitude * 7 / 32768));
                listener.onRecordingTime(elapsed, maxDuration - elapsed);
            }
            handler.postDelayed(this, tick);
        }
    };

    public static synchronized AudioRecorder getInstance() {
        if (instance == null) {
            instance = new AudioRecorder();
        }
        return instance;
    }

    public AudioRecorder setListener(RecordListener listener) {
        this.listener = listener;
        return this;
    }

    public AudioRecorder setRecordListener(RecordListener listener) {
        return setListener(listener);
    }

    public AudioRecorder setRecorderListener(RecordListener listener) {
        return setListener(listener);
    }

    public AudioRecorder setCallback(RecordListener listener) {
        return setListener(listener);
    }

    public AudioRecorder setRecordCallback(RecordListener listener) {
        return setListener(listener);
    }

    public AudioRecorder setMinDuration(int millis) {
        this.minDuration = millis;
        return this;
    }

    public AudioRecorder setMinRecordTime(int millis) {
        return setMinDuration(millis);
    }

    public AudioRecorder setMaxDuration(int millis) {
        this.maxDuration = millis;
        return this;
    }

    public AudioRecorder setMaxRecordTime(int millis) {
        return setMaxDuration(millis);
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public AudioRecorder setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public AudioRecorder setRecordType(int recordType) {
        this.recordType = recordType;
        return this;
    }

    public AudioRecorder setRecordMode(int recordMode) {
        return setRecordType(recordMode);
    }

    /** The container the recording is written in (a MediaRecorder.OutputFormat value). */
    public AudioRecorder setOutputFormat(int outputFormat) {
        this.outputFormat = outputFormat;
        return this;
    }

    /** How often (ms) the listener hears the recording's progress. */
    public AudioRecorder setRefreshInterval(int millis) {
        this.tick = Math.max(10, millis);
        return this;
    }

    public AudioRecorder setCallbackInterval(int millis) {
        return setRefreshInterval(millis);
    }

    /** The input recorded (a MediaRecorder.AudioSource value; the microphone by default). */
    public AudioRecorder setAudioSource(int audioSource) {
        this.audioSource = audioSource;
        return this;
    }

    /** MediaRecorder sizes its own buffer: the size asked for is not needed. */
    public AudioRecorder setBufferSize(int bytes) {
        return this;
    }

    public void start(androidx.fragment.app.Fragment fragment) {
        start(fragment.requireContext());
    }

    /** A start within this many milliseconds of the last start is ignored. */
    public AudioRecorder setClickInterval(int millis) {
        this.clickInterval = millis;
        return this;
    }

    public int getState() {
        return state;
    }

    public boolean isRecording() {
        return state == STATE_RECORDING;
    }

    private long getElapsed() {
        return SystemClock.elapsedRealtime() - startTime;
    }

    public void startRecord(Context context) {
        start(context);
    }

    public void start(Context context, boolean vibrate) {
        start(context);
    }

    /** Starts a new recording; one that is running is cancelled first. */
    public void start(Context context) {
        long now = SystemClock.elapsedRealtime();
        if (clickInterval > 0 && lastStartTime >= 0 && now - lastStartTime < clickInterval) {
            return;
        }
        lastStartTime = now;
        if (state == STATE_RECORDING) {
            cancel();
        }
        if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                listener.onRecordingPermissionDenied(new String[]{Manifest.permission.RECORD_AUDIO});
            }
            return;
        }
        file = new File(DirectoryManager.getInstance().getFolder("audio_record"), "voice_" + System.currentTimeMillis()
                + (outputFormat == MediaRecorder.OutputFormat.THREE_GPP ? ".3gp" : ".m4a"));
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(audioSource);
            recorder.setOutputFormat(outputFormat);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(sampleRate);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            file.delete();
            if (listener != null) {
                listener.onRecordingFailed(e);
            }
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        state = STATE_RECORDING;
        if (listener != null) {
            listener.onRecordingStarted();
        }
        handler.postDelayed(ticker, tick);
    }

    /** Ends the recording and hands the file on, or drops it when it is shorter than the shortest. */
    public void stop() {
        if (state != STATE_RECORDING) {
            return;
        }
        long duration = Math.min(getElapsed(), maxDuration);
        boolean written = releaseRecorder();
        if (!written || duration < minDuration) {
            file.delete();
            if (listener != null) {
                listener.onRecordingTooShort();
            }
            return;
        }
        if (listener != null) {
            listener.onRecordingFinished(file.getAbsolutePath(), duration);
        }
    }

    public void stopRecord() {
        stop();
    }

    public void cancel() {
        if (state != STATE_RECORDING) {
            return;
        }
        releaseRecorder();
        file.delete();
        if (listener != null) {
            listener.onRecordingCancelled();
        }
    }

    public void cancelRecord() {
        cancel();
    }

    /** Returns whether the recorder wrote a whole file. */
    private boolean releaseRecorder() {
        handler.removeCallbacks(ticker);
        state = STATE_IDLE;
        boolean written = true;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                written = false;
            }
            recorder.release();
            recorder = null;
        }
        return written;
    }
}
