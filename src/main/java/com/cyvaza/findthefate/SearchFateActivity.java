/*
 * Runs the match search animation and handles its outcome. onCreate finds the views and sizes the
 * heart and its burst distance from the screen. It starts the search icon's rotation, then after
 * an 800 ms delay hands control to SearchMatchSubscriber on the main thread. Outcomes arrive
 * through onMatchResult, onSearchSuccess, onSearchError and handleErrorCode, which stop the
 * rotation, set the matched and searching flags and show the heart, or leave for
 * FindNoChanceActivity. Several fields are package-visible, and the helper listeners are each
 * built with this activity.
 */
package com.cyvaza.findthefate;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvaza.findthefate.callback.SearchFateCallback;
import com.cyvaza.findthefate.presenter.SearchFatePresenter;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.view.ViewClickListener;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.concurrent.TimeUnit;

import syvelio.mage.navigation.launcher.ActivityLauncher;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.ScreenUtils;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 找缘分界面
 */
public class SearchFateActivity extends JY_Activity implements SearchFateCallback {


    private RelativeLayout rlAllLayout;

    ImageView searchIcon;
    ImageView heartView;
    private RelativeLayout heartBg;

    /**
     * 找到的有缘人
     */
    UserInfo matchedUser;

    /**
     * 爱心图标的大小
     */
    int heartSize;


    /**
     * 爱心图标的坐标
     */
    int heartX;
    int heartY;

    /**
     * 搜索图标的动画
     */
    private ValueAnimator rotateAnimator;
    private AnimatorSet pulseSet;

    /**
     * 爱心动画的偏移量
     */
    int burstOffset;

    /**
     * 匹配返回的时间
     */
    long matchTime;

    /**
     * 匹配返回的id
     */
    String matchedUid;

    /**
     * 是否找回来缘分
     */
    boolean matched = false;

    boolean searching = true;


    /**
     * 爱心和背景的点击事件
     */
    private ViewClickListener heartClickListener = new SearchHeartClickListener(this);


    // --------------------------------------------------
    // 初始化方法

    /**
     * 请求匹配缘分
     */
    final void requestMatch() {
        // A new presenter is made for each request, and the activity is passed as the callback.
        new SearchFatePresenter(this).search(this);
    }


    private void startRotation() {
        // Each 1500 ms cycle counts from 359 down to 0 with a linear interpolator, and the values
        // are delivered to SearchRotateListener.
        rotateAnimator = ValueAnimator.ofInt(359, 0);
        rotateAnimator.setTarget(searchIcon);
        rotateAnimator.setDuration(1500).start();
        rotateAnimator.setRepeatCount(100);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.addUpdateListener(new SearchRotateListener(this));
    }


    /**
     * The keyframes 1, 1.2, 1.2, 1 grow the heart, hold it and shrink it back once a second,
     * repeating forever on both axes. The set is kept in pulseSet so onDestroy can cancel it.
     */
    final void startPulse() {
        ValueAnimator objectAnimatorX = ObjectAnimator.ofFloat(heartView, "scaleX",
                1f, 1.2f, 1.2f, 1f);
        objectAnimatorX.setRepeatCount(ValueAnimator.INFINITE);

        ValueAnimator objectAnimatorY = ObjectAnimator.ofFloat(heartView, "scaleY",
                1f, 1.2f, 1.2f, 1f);
        objectAnimatorY.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet set = new AnimatorSet();

        set.setInterpolator(new LinearInterpolator());
        set.playTogether(objectAnimatorX, objectAnimatorY);
        set.setDuration(1000);
        set.start();
        pulseSet = set;
    }


    /**
     * The image depends on matched: true shows the good heart, false shows the burst heart. The
     * value animates from 0 to burstOffset over 800 ms and is delivered to SearchHeartListener.
     */
    private void showHeart() {
        heartBg.setVisibility(View.VISIBLE);
        heartView.setVisibility(View.VISIBLE);

        if (matched)
            heartView.setImageResource(R.drawable.jy_find_fate_heart_good);
        else
            heartView.setImageResource(R.drawable.jy_find_fate_heart_burst);

        ValueAnimator burstAnimator = ValueAnimator.ofFloat(0, burstOffset)
                .setDuration(800);
        burstAnimator.setTarget(heartView);
        burstAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        burstAnimator.start();
        burstAnimator.addUpdateListener(new SearchHeartListener(this));
    }

    // --------------------------------------------------
    // 生命周期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_find_fate_activity_search_fate);

        //控件初始化
        rlAllLayout = findViewById(R.id.rl_all_layout);
        searchIcon = findViewById(R.id.icon_search);
        heartView = findViewById(R.id.iv_heart_result);
        heartBg = findViewById(R.id.rl_heart_bg);
        heartBg.setOnClickListener(heartClickListener);
        heartView.setOnClickListener(heartClickListener);

        // For example, a 1080 × 1920 screen gives heartSize 135, heartX = 540 − 33 = 507 (integer
        // division) and heartY 480.
        heartSize = ScreenUtils.getScreenWidth(this) / 8;
        heartX = ScreenUtils.getScreenWidth(this) / 2 - heartSize / 4;
        heartY = ScreenUtils.getScreenHeight(this) / 4;


        // On a 1920 px tall screen at density 3, this gives 640 + 120 = 760 px.
        burstOffset = ScreenUtils.getScreenHeight(this) / 3 + DensityUtils.dpToPx
                (this, 40f);

        rlAllLayout.setOnTouchListener(new SearchTouchListener(this));


        // The heart stays hidden until a result calls showHeart.
        heartBg.setVisibility(View.GONE);
        heartView.setVisibility(View.GONE);

        searching = true;

        startRotation();

        // The emitted string only acts as a trigger; the delay runs off the main thread, and the
        // subscriber is called on the main thread so it can touch views.
        Observable.just("aa")
                .subscribeOn(Schedulers.io())
                .delay(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchMatchSubscriber(this));

    }

    @Override
    protected void onDestroy() {
        // pulseSet is null unless startPulse ran; otherwise its endlessly repeating animation is
        // cancelled here.
        if (pulseSet != null) {
            pulseSet.cancel();
        }
        super.onDestroy();
    }


    public void onMatchResult(int rest, String id, Long date, UserInfo userInfo) {
        // The remaining count is stored per user, keyed by the uid turned into a string.
        ExpressLayoutConfig.saveRestCount(UserCache.getInstance().uid + "", rest);
        Logger.log("找回缘分成功");
        matchedUid = id;
        matchTime = date;
        this.matchedUser = userInfo;
    }

    @Override
    public void onSearchError(String msg) {
        // rotateAnimator is always set by this point, because startRotation runs in onCreate
        // before the delayed step.
        rotateAnimator.cancel();
        searchIcon.setVisibility(View.GONE);
        searching = false;
    }

    @Override
    public void onSearchSuccess() {
        rotateAnimator.cancel();
        searchIcon.setVisibility(View.GONE);
        searching = false;
        matched = true;
        showHeart();
    }


    /**
     * Only −2 and −1 are handled; any other code changes nothing here and leaves the search icon
     * spinning.
     */
    public void handleErrorCode(int errCode, int rest) {
        if (errCode == -2) {
            Logger.log("超过了每日使用该功能的上限次数(10次)");
            matched = false;
            // For −2, the value 10 is stored instead of the rest argument, and this screen is
            // replaced by FindNoChanceActivity.
            ExpressLayoutConfig.saveRestCount(UserCache.getInstance().uid + "", 10);
            ActivityLauncher.create(FindNoChanceActivity.class).start(this);
            finish();
        } else if (errCode == -1) {
            Logger.log("机会获取失败（50%的几率找回缘分失败）");
            // matched is set to false, so showHeart shows the burst image for this failed attempt.
            matched = false;
            ExpressLayoutConfig.saveRestCount(UserCache.getInstance().uid + "", rest);
            showHeart();
        }

    }
}
