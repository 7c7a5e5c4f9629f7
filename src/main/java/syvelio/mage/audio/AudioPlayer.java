package syvelio.mage.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import syvelio.mage.audio.listener.AudioPlayListener;

/**
 * The app's one audio player (MediaPlayer). play(path) stops what plays, prepares the clip and
 * starts it (or only prepares it when auto play is off); while it plays the listener hears the
 * position every 100 ms. Only one listener is kept: a new play's listener replaces the last one,
 * which first hears that its clip stopped.
 */
public class AudioPlayer {

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;

    private static final long PROGRESS_INTERVAL = 100L;

    private static AudioPlayer instance;

    /** The clip last handed to play, empty before the first. */
    public static String currentPath = "";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private AudioPlayListener listener;
    private int state = STATE_IDLE;
    private boolean looping;
    private boolean autoPlay = true;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING && player != null) {
                int position = player.getCurrentPosition();
                if (listener != null) {
                    listener.onProgress(position);
                    listener.onPlayProgress(position);
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public static AudioPlayer getInstance(Context context) {
        return getInstance();
    }

    public static AudioPlayer with(Context context) {
        return getInstance();
    }

    public AudioPlayer setListener(AudioPlayListener listener) {
        if (this.listener != listener && state != STATE_IDLE) {
            stop();
        }
        this.listener = listener;
        return this;
    }

    /** setListener, under the name the seek-reward content calls. */
    public AudioPlayer setCallback(AudioPlayListener listener) {
        return setListener(listener);
    }

    public AudioPlayer setPlayListener(AudioPlayListener listener) {
        return setListener(listener);
    }

    public AudioPlayer setPlayCallback(AudioPlayListener listener) {
        return setListener(listener);
    }

    public AudioPlayer setCompletionCallback(AudioPlayListener listener) {
        return setListener(listener);
    }

    public AudioPlayer setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public AudioPlayer setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public int getState() {
        return state;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public void play(String path) {
        play(path, false);
    }

    /**
     * With toggle set, a second play of the clip that is playing stops it instead of starting it
     * over.
     */
    public void play(String path, boolean toggle) {
        if (toggle && state == STATE_PLAYING && path != null && path.equals(currentPath)) {
            stop();
            return;
        }
        stopPlayer(true);
        currentPath = path == null ? "" : path;
        if (path == null || path.isEmpty()) {
            fail(new IOException("no audio to play"));
            return;
        }
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        player.setLooping(looping);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != player) {
                    return;
                }
                if (listener != null) {
                    listener.onPrepared();
                    listener.onDuration(mp.getDuration());
                }
                state = STATE_PAUSED;
                if (autoPlay) {
                    resume();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != player) {
                    return;
                }
                releasePlayer();
                if (listener != null) {
                    listener.onCompleted();
                    listener.onComplete();
                    listener.onPlayComplete();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == player) {
                    fail(new IOException("audio error " + what + "/" + extra));
                }
                return true;
            }
        });
        try {
            player.setDataSource(path);
            state = STATE_PREPARING;
            if (listener != null) {
                listener.onPrepare();
            }
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(e);
        }
    }

    /** Goes on with a paused or prepared clip. */
    public void resume() {
        if (player == null || state != STATE_PAUSED) {
            return;
        }
        player.start();
        state = STATE_PLAYING;
        if (listener != null) {
            listener.onStarted();
            listener.onStart();
            listener.onPlayStart();
        }
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void pause() {
        if (player == null || state != STATE_PLAYING) {
            return;
        }
        player.pause();
        state = STATE_PAUSED;
        handler.removeCallbacks(progressTask);
        if (listener != null) {
            listener.onPaused();
            listener.onPause();
            listener.onPlayPause();
        }
    }

    public void stop() {
        stopPlayer(true);
    }

    /** Stops without telling the listener, and lets it go. */
    public void release() {
        stopPlayer(false);
        listener = null;
    }

    private void stopPlayer(boolean tell) {
        if (player == null) {
            return;
        }
        releasePlayer();
        if (tell && listener != null) {
            listener.onStopped();
            listener.onStop();
            listener.onPlayStop();
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        state = STATE_IDLE;
        if (player != null) {
            MediaPlayer old = player;
            player = null;
            try {
                old.stop();
            } catch (IllegalStateException ignored) {
                // never started
            }
            old.release();
        }
    }

    private void fail(Exception e) {
        releasePlayer();
        if (listener != null) {
            listener.onError(e);
            listener.onPlayError(e);
        }
    }
}
