/*
 * Shows the advertisements passed in the "advert" intent extra as swipeable pages and keeps an
 * RxJava timer running alongside them. onCreate builds an AdPagerAdapter over the ViewPager and
 * registers this activity as a page listener. onResume and a return to idle scrolling start the
 * timer, while a drag or onDestroy cancels it. countdownSubscription is the one shared handle to
 * the running timer, and onPageSelected records the page value that each new timer chain emits.
 */
package com.cyvaza.framework.ad;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.syvelio.ui.indicator.CircleIndicator;
import com.cyvaza.framework.R;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.ad.adapter.AdPagerAdapter;
import com.cyvaza.framework.beans.AdvertShadeBean;

import java.util.concurrent.TimeUnit;

import syvelio.mage.log.Logger;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 对广告播放进行控制
 */
public class AdActivity extends JY_Activity implements ViewPager.OnPageChangeListener {

    public final static String LOG_TAG = "ADVERTISMENT";

    /**
     * 用来显示所有的页
     */
    ViewPager viewPager;

    /**
     * 广告数据
     * */
    AdvertShadeBean advertShade;

    /**
     * 显示第几个广告页
     */
    int currentPage;

    /**
     * 广告轮播的时间间隔
     */
    public int intervalMillis = 2500;

    /***
     *数据轮循的订阅者
     */
    private Subscription countdownSubscription;

    /**
     * 广告页适配器
     */
    private AdPagerAdapter pagerAdapter;

    /**
     * 显示几个广告页指示器
     * */
    private CircleIndicator indicator;

    /**
     * 倒计时计时器
     */
    private CountDownTimer countDownTimer;

    @Override
    public void finish() {
        super.finish();
        // Using the no-animation resource for both enter and exit suppresses the closing
        // transition.
        overridePendingTransition(R.anim.jy_framework_no_anim, R.anim.jy_framework_no_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The same no-animation pair as in finish, applied here to the opening transition.
        overridePendingTransition(R.anim.jy_framework_no_anim, R.anim.jy_framework_no_anim);
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, R.layout.activity_ad,null));

        //获取广告的数据
        advertShade = (AdvertShadeBean) getIntent().getSerializableExtra("advert");

        findViewById(R.id.image).setOnClickListener(new AdImageClickListener(this));
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = (CircleIndicator) findViewById(R.id.view_pager_indicator);
        pagerAdapter = new AdPagerAdapter(this, advertShade, viewPager);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops the repeating timer from delivering items to a destroyed activity.
        if(countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A user drag cancels the automatic timer so it cannot fire mid-gesture; it restarts only
        // once the pager settles back to idle.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            Logger.log(LOG_TAG, "拖拽状态");

            if(countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
                countdownSubscription.unsubscribe();
                countdownSubscription = null;
            }
        }
        else if (state == ViewPager.SCROLL_STATE_IDLE) {
            Logger.log(LOG_TAG, "空闲状态");

            // A timer is started only when none is active, so an idle state that follows onResume
            // leaves the running chain alone.
            if(countdownSubscription == null || countdownSubscription.isUnsubscribed()){
                Logger.log(LOG_TAG, "空闲状态，开始倒计时");
                startCountdown();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Saved so the next startCountdown emits the page the user last landed on.
        currentPage = position;
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCountdown();
    }

    /***
     * 开始轮循倒计时，每隔一个时间间隔通知订阅者，并持续轮循
     */
    private void startCountdown() {
        // Any earlier timer is cancelled first so at most one chain runs at a time.
        if(countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
            countdownSubscription = null;
        }

        // Observable.just captures currentPage once, at this call. Each pass waits intervalMillis,
        // delivers that value on the main thread and completes, and repeat then resubscribes. With
        // the default 2500, the subscriber gets the same page number about every 2.5 s until it is
        // unsubscribed.
        countdownSubscription = Observable.just(currentPage)
                .subscribeOn(Schedulers.io())
                .delay(intervalMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .repeat()
                .subscribe(new AdRepeatSubscriber(this));
    }
}
