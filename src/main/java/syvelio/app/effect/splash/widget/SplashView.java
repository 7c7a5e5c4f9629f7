package syvelio.app.effect.splash.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import syvelio.app.effect.splash.listener.SplashListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Shows the splash media (image, video or SVGA file) and, once it is loaded, counts down the
 * splash length second by second, telling its {@link SplashListener}. {@link #stop} ends it early
 * (skip) without a finish event.
 */
public class SplashView extends FrameLayout {

    public static final int MEDIA_IMAGE = 1;
    public static final int MEDIA_VIDEO = 2;
    public static final int MEDIA_SVGA = 3;

    private static final long TICK = 1000L;

    private SplashListener listener;
    private long lengthMillis;
    private CountDownTimer timer;
    private ImageView imageView;
    private VideoView videoView;
    private MediaPlayer player;
    private boolean volumeOn = false;
    private boolean stopped = false;

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param lengthSeconds how long the splash shows once loaded
     */
    public void setup(int lengthSeconds, SplashListener listener) {
        this.lengthMillis = Math.max(0, lengthSeconds) * TICK;
        this.listener = listener;
        this.stopped = false;
    }

    public void showImage(String path) {
        showBitmap(decodeFile(path), MEDIA_IMAGE);
    }

    /**
     * An SVGA file shows its first frame: the file itself when it decodes as an image, else the
     * first image packed in it (SVGA 1.x files are zip archives of the frames' images).
     */
    public void showSvga(String path) {
        Bitmap bitmap = decodeFile(path);
        if (bitmap == null) {
            bitmap = firstPackedImage(path);
        }
        showBitmap(bitmap, MEDIA_SVGA);
    }

    public void showVideo(String path) {
        removeAllViews();
        videoView = new VideoView(getContext());
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                volumeOn = listener == null || !listener.isMuteDefault();
                applyVolume();
                mp.start();
                onMediaLoaded(MEDIA_VIDEO);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (listener != null && !stopped) {
                    listener.onLoadFailed(MEDIA_VIDEO);
                }
                return true;
            }
        });
        videoView.setVideoPath(path);
    }

    /**
     * Turns the video's sound on or off.
     *
     * @return whether the sound is on now
     */
    public boolean toggleVolume() {
        volumeOn = !volumeOn;
        applyVolume();
        return volumeOn;
    }

    /** Ends the countdown and the video; no finish event follows. */
    public void stop() {
        stopped = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    private void applyVolume() {
        if (player != null) {
            float volume = volumeOn ? 1f : 0f;
            player.setVolume(volume, volume);
        }
    }

    private void showBitmap(Bitmap bitmap, int mediaType) {
        if (bitmap == null) {
            if (listener != null) {
                listener.onLoadFailed(mediaType);
            }
            return;
        }
        removeAllViews();
        imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onMediaLoaded(mediaType);
    }

    private void onMediaLoaded(int mediaType) {
        if (stopped) {
            return;
        }
        if (listener != null) {
            listener.onLoaded(mediaType);
        }
        startCountdown();
    }

    private void startCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(lengthMillis, TICK) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (listener != null) {
                    long second = (millisUntilFinished + TICK - 1) / TICK * TICK;
                    listener.onTick(millisUntilFinished, second);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                if (listener != null && !stopped) {
                    listener.onFinish();
                }
            }
        };
        timer.start();
    }

    private static Bitmap decodeFile(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap firstPackedImage(String path) {
        try (ZipFile zip = new ZipFile(path)) {
            java.util.Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.isDirectory() || entry.getName().endsWith(".spec")) {
                    continue;
                }
                try (InputStream in = zip.getInputStream(entry)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        return bitmap;
                    }
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }
}
