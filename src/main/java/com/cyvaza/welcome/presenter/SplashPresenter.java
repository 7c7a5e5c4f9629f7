/*
 * Runs a splash advertisement inside the Welcome screen. loadAd requests ads for a signed-in user
 * through AdPresenter, and showSplashAd inflates the ad stub, shows an image or a cached video
 * chosen by showType, starts a skip countdown and reports the impression. Because the constructor
 * registers it as a lifecycle observer, it pauses the video and countdown on pause and restarts
 * both on resume from the saved position and remaining time. saveState and restoreState carry
 * these values across recreation. A tap on the skip view closes the splash as skipped, while a tap
 * on the ad closes it, handles the click and finishes Welcome.
 */
package com.cyvaza.welcome.presenter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import syvelio.mage.storage.DirectoryManager;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.util.UrlHashUtil;
import com.cyvaza.advert.listener.AdListener;
import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.advert.presenter.AdClickHandler;
import com.cyvaza.advert.presenter.AdPresenter;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.welcome.R;
import com.cyvaza.welcome.Welcome;
import com.cyvaza.welcome.splash.SplashAdValidator;
import com.cyvaza.welcome.splash.SplashVideoView;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class SplashPresenter implements View.OnClickListener, LifecycleObserver {

    Welcome welcome;
    private AdPresenter advertPresenter;

    Advertisement advertisement;
    /**
     * Remaining countdown in milliseconds; -1 means no countdown was started, so onResume restarts
     * nothing.
     */
    long lastTime = -1;
    /**
     * Playback position in milliseconds, captured on pause so the video resumes at the same point.
     */
    private int videoPosition = 0;

    private CountDownTimer timer;

    // -------------------------------------------------------
    // 控件
    // -------------------------------------------------------

    TextView skipView;

    private GifImageView imageView;

    SplashVideoView videoView;

    // -------------------------------------------------------
    // 构造方法
    // -------------------------------------------------------

    public SplashPresenter(Welcome hWelcome) {
        this.welcome = hWelcome;
        // After this registration, the annotated onPause, onResume and onDestroy methods follow
        // the Welcome lifecycle without the activity forwarding them.
        hWelcome.getLifecycle().addObserver(this);
    }

    // -------------------------------------------------------
    // 启动广告回调
    // -------------------------------------------------------

    AdListener advertListener = new PresenterAdListener(this);

    // -------------------------------------------------------
    // 视频监听器
    // -------------------------------------------------------

    MediaPlayer.OnPreparedListener preparedListener = new PresenterPreparedListener(this);

    MediaPlayer.OnErrorListener errorListener = new PresenterErrorListener(this);

    // -------------------------------------------------------
    // 生命周期
    // -------------------------------------------------------

    /**
     * OnPause
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected void onPause() {
        if (videoView != null && videoView.isPlaying()) {
            // The position is saved before pausing because onResume restores it with seekTo.
            videoPosition = videoView.getCurrentPosition();
            videoView.pause();
        }

        if (timer != null) {
            // The timer is cancelled rather than paused; onResume builds a new one from lastTime.
            timer.cancel();
        }
    }

    /**
     * OnResume
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected void onResume() {
        // Only a visible video view is restarted, so an image ad (video view GONE) leaves playback
        // alone, and so does a screen where the stub was never inflated.
        if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
            videoView.seekTo(videoPosition);
            videoView.start();
        }


        // Rebuilds the countdown that onPause cancelled, using whatever value lastTime holds at
        // this moment.
        if (lastTime > 0) {
            startCountDown(lastTime);
        }
    }

    public void saveState(Bundle outState) {
        // Uses the same keys that restoreState reads back.
        outState.putLong("lastTime", lastTime);
        outState.putInt("videoPosition", videoPosition);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected void onDestroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }

    public void restoreState(@Nullable Bundle savedInstanceState) {
        lastTime = savedInstanceState.getLong("lastTime");
        videoPosition = savedInstanceState.getInt("videoPosition");
    }

    // -------------------------------------------------------
    // 广告加载
    // -------------------------------------------------------


    public void loadAd() {
        // Ads are requested only when the user id is above zero; otherwise advertPresenter stays
        // null and nothing is requested.
        if (UserCache.getUserId() > 0) {
            advertPresenter = new AdPresenter(advertListener);
            // Results arrive through advertListener.
            advertPresenter.loadAds(welcome, "appstartpage", null, "20");
        }
    }

    public boolean hasAd() {
        return advertisement != null;
    }

    // -------------------------------------------------------
    // 显示广告
    // -------------------------------------------------------

    public void showSplashAd() {
        // With no ad or no media URL, the stub is never inflated and the view fields stay null,
        // which is why the lifecycle methods check for null.
        if (advertisement == null || StringUtils.isEmpty(advertisement.mediaUrl)) {
            return;
        }

        // ViewStub.inflate replaces the stub in the layout, so this lookup finds the stub only the
        // first time.
        View adViewStub = ((ViewStub) welcome.findViewById(R.id.stub_splash_ad)).inflate();

        imageView = adViewStub.findViewById(R.id.image_view);
        videoView = adViewStub.findViewById(R.id.video_view);
        skipView = adViewStub.findViewById(R.id.tv_skip);

        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnClickListener(this);
        imageView.setOnClickListener(this);
        skipView.setOnClickListener(this);
        skipView.setVisibility(View.VISIBLE);

        // 6: 图片广告, 7: 视频广告
        if (advertisement.showType == 6) {
            imageView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            Glide.with(welcome).load(advertisement.mediaUrl).centerCrop().dontAnimate().into(imageView);
        } else if (advertisement.showType == 7) {

            // Video ads play only from the file in splash_cache named by the hash of the media
            // URL, the same naming that findCachedAd and SplashService use for their cache checks.
            File targetFile = new File(DirectoryManager.getInstance().getDir("splash_cache"), UrlHashUtil.hash(advertisement.mediaUrl));
            // If the cached file is missing or empty, the splash is closed as if skipped.
            if (!targetFile.exists() || targetFile.length() <= 0) {
                welcome.closeSplash(true);
                return;
            }

            imageView.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            videoView.setVideoPath(targetFile.getAbsolutePath());
            videoView.start();
        } else {
            welcome.closeSplash(true);
        }

        if (advertisement.length > 0) {
            // length is in seconds. For example, 5 gives lastTime 5000 ms, and the skip label
            // shows the skip text followed by 5.
            lastTime = advertisement.length * 1000;
            startCountDown(lastTime);
        }

        AdClickHandler.reportShow(advertisement, (Context) welcome);

    }

    private void createCountDown(long startCount) {
        // Ticks every 1000 ms for startCount ms; what each tick and the finish do is defined in
        // PresenterCountDownTimer.
        timer = new PresenterCountDownTimer(this, startCount, 1000);
    }

    private void startCountDown(long startCount) {
        // Integer division drops the remainder, so 4500 ms is shown as 4.
        skipView.setText(welcome.getResString(R.string.jy_splash_skip) + startCount / 1000);
        createCountDown(startCount);
        timer.start();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_skip) {
            if (timer != null) {
                timer.cancel();
            }
            // Disabling the skip view keeps a second tap from closing the splash again.
            skipView.setClickable(false);
            welcome.closeSplash(true);
            return;
        }

        if (v.getId() == R.id.image_view || v.getId() == R.id.video_view) {
            if (timer != null) {
                timer.cancel();
            }
            // false marks a close that is not a skip; the ad click is then handled and Welcome is
            // finished.
            welcome.closeSplash(false);
            if (advertisement != null) {
                AdClickHandler.handleClick(advertisement, welcome);
            }
            welcome.finish();
            return;
        }
    }

    /**
     * Returns the first ad in list order that passes SplashAdValidator.isValid, has a media URL
     * and has a non-empty cached file. Returns null for a null or empty list, or when no ad
     * qualifies.
     */
    private Advertisement findCachedAd(ArrayList<Advertisement> adList) {

        if (adList == null || adList.size() == 0) {
            return null;
        }

        for (Advertisement ad : adList) {

            if (!SplashAdValidator.isValid(ad)) {
                continue;
            }

            if (StringUtils.isEmpty(ad.mediaUrl)) {
                continue;
            }

            File targetFile = new File(DirectoryManager.getInstance().getDir("splash_cache"), UrlHashUtil.hash(ad.mediaUrl));
            if (targetFile.exists() && targetFile.length() > 0) {
                return ad;
            }

        }

        return null;

    }

}
