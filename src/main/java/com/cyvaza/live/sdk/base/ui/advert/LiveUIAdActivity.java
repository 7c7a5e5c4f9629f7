/*
 * Shows a full-screen pager of the adverts in the LiveUIAdvertShadeBean passed as the "advert"
 * intent extra, with a circle indicator that is visible only when there is more than one advert.
 * On creation it reports the first advert as shown. Auto paging is an Rx subscription held in
 * `subscription`: it starts in onResume and again whenever the pager settles to idle, and it is
 * cancelled while the user drags and in onDestroy. onPageSelected keeps currentPage in step with
 * the pager, and startAutoPaging reads currentPage when it builds a new chain.
 */
package com.cyvaza.live.sdk.base.ui.advert;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.log.Logger;

import com.syvelio.ui.indicator.CircleIndicator;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.advert.adapters.LiveUIAdPagerAdapter;
import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvertShadeBean;
import com.cyvaza.live.sdk.base.ui.advert.service.AdvertActionHandler;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 广告页面
 */
public class LiveUIAdActivity extends MageActivity implements ViewPager.OnPageChangeListener {
    /**
     * Log tag for the drag and idle messages in onPageScrollStateChanged.
     */
    public static final String TAG = "ADVERTISMENT";
    LiveUIAdvertShadeBean advert;
    ViewPager viewPager;
    int currentPage;
    private CountDownTimer timer;
    private LiveUIAdPagerAdapter adapter;
    private CircleIndicator indicator;
    /**
     * 自动滚动时间
     */
    public int intervalMillis = 2500;
    /**
     * The pending auto-paging chain. Null or unsubscribed means nothing is scheduled, and the idle
     * branch checks exactly that before it restarts paging.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turns off the enter animation. finish() does the same for the exit.
        overridePendingTransition(R.anim.live_ui_base_framework_no_anim, R.anim.live_ui_base_framework_no_anim);
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, R.layout.live_ui_base_activity_ad, null));
        // The caller must supply this extra, because advert.adverts is read below without a null
        // check.
        advert = (LiveUIAdvertShadeBean) getIntent().getSerializableExtra("advert");
        findViewById(R.id.live_ui_base_image).setOnClickListener(new AdImageClickListener(this));
        viewPager = findViewById(R.id.live_ui_base_view_pager);
        indicator = findViewById(R.id.live_ui_base_view_pager_indicator);
        // With 3 adverts the dots are shown. With 1 or 0 they are INVISIBLE, which still keeps
        // their layout space.
        if (advert.adverts.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }
        // The adapter is given the pager itself as well as the data.
        adapter = new LiveUIAdPagerAdapter(this, advert, viewPager);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(adapter);
        // The indicator must be bound after setAdapter so it can read the page count.
        indicator.setViewPager(viewPager);
        // 上报展示
        if (advert.adverts.size() > 0 && viewPager.getCurrentItem() == 0)
            AdvertActionHandler.reportShow(advert.adverts.get(0), (Context) this);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the exit animation is also suppressed.
        overridePendingTransition(R.anim.live_ui_base_framework_no_anim, R.anim.live_ui_base_framework_no_anim);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the adapter's GIF resources before the paging chain is cancelled.
        adapter.recycleGifs();
        // 取消订阅
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Cancels any existing chain first, so every call restarts the countdown from a full interval
     * instead of stacking a second timer.
     */
    private void startAutoPaging() {
        // 取消订阅
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
        // Just captures the value currentPage has at this call. Each cycle waits intervalMillis
        // off the main thread, delivers on the main thread and then resubscribes through repeat().
        // With 2500 ms this gives ticks at about 2.5 s, 5 s, 7.5 s and so on, until the chain is
        // unsubscribed.
        subscription = Observable.just(currentPage)
                .subscribeOn(Schedulers.io())
                .delay(intervalMillis, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .repeat()
                .subscribe(new AutoPageSubscriber(this));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging cancels paging so the timer does not move the page under the user's finger.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            Logger.info(TAG, "拖拽状态");
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
                subscription = null;
            }
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            Logger.info(TAG, "空闲状态");
            // Restarts only when no chain is active, so repeated idle callbacks do not reset a
            // countdown that is already running.
            if (subscription == null || subscription.isUnsubscribed()) {
                Logger.info(TAG, "空闲状态，开始倒计时");
                startAutoPaging();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The next startAutoPaging call picks up this position.
        currentPage = position;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first launch, right after onCreate, so paging starts without any scroll
        // event.
        startAutoPaging();
    }
}
