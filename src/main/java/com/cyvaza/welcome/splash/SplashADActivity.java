/*
 * Activity form of the splash ad. onCreate reads the Advertisement passed as the "splash" extra,
 * and showAd chooses an image or a cached video by showType and records the countdown length.
 * onResume then starts the video and the skip countdown, while onPause saves the video position
 * and cancels the timer. onSaveInstanceState keeps lastTime and videoPosition for recreation. Back
 * presses are ignored, and entry and exit both use the jy_live_anim_nothing animation.
 */
package com.cyvaza.welcome.splash;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import syvelio.mage.storage.DirectoryManager;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.util.UrlHashUtil;
import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.advert.presenter.AdClickHandler;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.welcome.R;

import java.io.File;

import pl.droidsonroids.gif.GifImageView;

public class SplashADActivity extends JY_Activity implements View.OnClickListener {

    public static final String TAG = "SplashADActivity";

    TextView skipView;

    private GifImageView imageView;
    SplashVideoView videoView;
    private CountDownTimer timer;

    Advertisement advertisement;
    /**
     * Countdown length in milliseconds, set by showAd from the ad's length. It stays -1 when the
     * ad has no positive length, so onResume starts no timer.
     */
    long lastTime = -1;
    private int videoPosition = 0;
    /**
     * Field initializers run before onCreate, so the listeners already exist when initViews
     * attaches them.
     */
    MediaPlayer.OnPreparedListener preparedListener = new SplashPreparedListener(this);

    MediaPlayer.OnErrorListener errorListener = new SplashErrorListener(this);

    @Override
    public void setStatusBarColor2() {
        // Do Nothing
    }

    private void initViews() {
        imageView = findViewById(R.id.image_view);
        videoView = findViewById(R.id.video_view);
        skipView = findViewById(R.id.tv_skip);

        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        skipView.setOnClickListener(this);
    }

    /**
     * Takes the same close path as tapping the skip view. Being package-private, it is reachable
     * from the other splash classes in this package.
     */
    final void skipAd() {
        closeSplash(true);
    }

    private void closeSplash(boolean isClickSkip) {
        String schemeParams = getIntent().getStringExtra("scheme_params");
        // Only a skip finishes the activity here; after an ad click, onClick finishes it once the
        // click has been handled.
        if (isClickSkip) {
            finish();
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Back does nothing, so the splash ends through skip, an ad click, or the finish calls inside
     * showAd.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void finish() {
        super.finish();
        // Applies on exit the same animation pair that onCreate applies on entry.
        overridePendingTransition(R.anim.jy_live_anim_nothing, R.anim.jy_live_anim_nothing);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_skip) {
            skipView.setClickable(false);
            skipAd();
            return;
        }

        if (v.getId() == R.id.image_view || v.getId() == R.id.video_view) {

            closeSplash(false);
            if (advertisement != null) {
                AdClickHandler.handleClick(advertisement, this);
            }

            finish();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Called before super.onCreate so that the entry transition uses these animations.
        overridePendingTransition(R.anim.jy_live_anim_nothing, R.anim.jy_live_anim_nothing);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_splash);
        initViews();

        advertisement = (Advertisement) getIntent().getSerializableExtra("splash");
        // showAd runs before the saved state is read, so a restored lastTime replaces the one
        // showAd derived from the ad.
        showAd(advertisement);

        if (savedInstanceState != null) {
            lastTime = savedInstanceState.getLong("lastTime");
            videoPosition = savedInstanceState.getInt("videoPosition");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No null check is needed here: initViews in onCreate has already set videoView.
        if (videoView.isPlaying()) {
            videoPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback starts here rather than in showAd, which only sets the path. It therefore
        // begins on the first resume and restarts from videoPosition on every return.
        if (videoView.getVisibility() == View.VISIBLE) {
            videoView.seekTo(videoPosition);
            videoView.start();
        }
        // On the first resume, lastTime comes from showAd. For example, a length of 3 gives 3000
        // ms, and the label shows the skip text followed by 3.
        if (lastTime > 0) {
            startCountDown(lastTime);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("lastTime", lastTime);
        outState.putInt("videoPosition", videoPosition);
    }

    private void createCountDown(long startCount) {
        timer = new SplashCountDownTimer(this, startCount, 1000);
    }

    private void startCountDown(long startCount) {
        skipView.setText(getResString(R.string.jy_splash_skip) + startCount / 1000);
        createCountDown(startCount);
        timer.start();
    }

    private void showAd(Advertisement ad) {
        // A missing ad or media URL ends the activity before anything is shown.
        if (ad == null || StringUtils.isEmpty(ad.mediaUrl)) {
            finish();
            return;
        }

        skipView.setVisibility(View.VISIBLE);

        // 6: 图片广告, 7: 视频广告
        if (ad.showType == 6) {
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            Glide.with(this).load(ad.mediaUrl).centerCrop().dontAnimate().into(imageView);
        } else if (ad.showType == 7) {

            // Same cache naming as the download service: the hash of the media URL inside
            // splash_cache. A missing or empty file ends the activity.
            File targetFile = new File(DirectoryManager.getInstance().getDir("splash_cache"), UrlHashUtil.hash(ad.mediaUrl));
            if (!targetFile.exists() || targetFile.length() <= 0) {
                finish();
                return;
            }

            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(targetFile.getAbsolutePath());

        } else {
            finish();
        }

        if (ad.length > 0) {
            // Only records the length; the countdown itself starts in onResume.
            lastTime = ad.length * 1000;
        }

        AdClickHandler.reportShow(ad, (Context) this);

    }

}
