/*
 * Shows a full-screen pager of the adverts passed in the launching Intent, advances it on a timer,
 * and closes when the image view is tapped. onCreate reads the advert bean, wires up the pager,
 * adapter and dot indicator, and reports the first ad as shown. onResume starts an RxJava loop
 * that scrolls to currentPage every autoScrollInterval milliseconds. The loop and the page
 * listener share currentPage: a selected page overwrites it, a drag cancels the loop, and
 * returning to idle restarts it.
 */
package com.cyvaza.libs.framework.advert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.log.Logger;

import com.syvelio.ui.indicator.CircleIndicator;
import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.advert.adapters.JYFAdPagerAdapter;
import com.cyvaza.libs.framework.advert.beans.JYFAdvertShadeBean;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 广告承载的Activity
 */
public class JYFAdActivity extends MageActivity implements ViewPager.OnPageChangeListener {

    /**
     * 广告界面的Log Tag
     */
    public static final String LOG_TAG = "ADVERTISMENT";

    /**
     * 对应的广告Bean
     */
    private JYFAdvertShadeBean advertBean;

    /**
     * 当前位置/页面
     */
    private int currentPage;

    /**
     * 轮播图适配器
     */
    private JYFAdPagerAdapter adapter;


    private CircleIndicator indicator;

    /**
     * 倒计时器
     */
    private CountDownTimer countDownTimer;

    /**
     * 自动滚动subscription
     */
    private Subscription autoScrollSubscription;

    /**
     * 自动翻页的时间
     */
    public int autoScrollInterval = 2500;

    /**
     * 广告视图
     */
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Entry uses the no-animation transition; finish() applies it again after super.finish()
        // so closing also has no animation.
        overridePendingTransition(R.anim.cr_jy_framework_no_anim, R.anim.cr_jy_framework_no_anim);
        super.onCreate(savedInstanceState);
        setContentView(View.inflate(this, R.layout.lib_framework_activity_ad, null));


        // The bean must be supplied under the "advert" extra with a non-null adList, since the
        // code below reads both directly.
        advertBean = (JYFAdvertShadeBean) getIntent().getSerializableExtra("advert");

        findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

                // Only for this location value is a local broadcast sent, so its receiver learns
                // the advert was closed.
                if ("product_1001_a01".equals(advertBean.location)) {
                    Intent intent = new Intent("jyf_caredstack_close_zdcadvert");
                    sendLocalBroadcast(intent);
                }
            }
        });

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = (CircleIndicator) findViewById(R.id.view_pager_indicator);

        if (advertBean.adList.size() > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }

        adapter = new JYFAdPagerAdapter(this, advertBean, viewPager);


        viewPager.addOnPageChangeListener(this);

        viewPager.setAdapter(adapter);

        indicator.setViewPager(viewPager);

        // Only the first ad's show is reported here, and only when the list is non-empty and the
        // pager starts at item 0.
        if (advertBean.adList.size() > 0 && viewPager.getCurrentItem() == 0) {
            AdvertReportPresenter.reportShow(advertBean.adList.get(0), (Context) this);
        }

    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.cr_jy_framework_no_anim, R.anim.cr_jy_framework_no_anim);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 启动自动滚动
        startAutoScroll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Adapter GIFs are stopped and the scroll loop is cancelled so neither keeps running after
        // the activity is destroyed.
        adapter.stopGifAnimations();

        // 如果定时滚动的订阅者没有停止，则停止
        if (autoScrollSubscription != null && !autoScrollSubscription.isUnsubscribed()) {
            autoScrollSubscription.unsubscribe();
            autoScrollSubscription = null;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        currentPage = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // A drag cancels the timer so it cannot move the page under the user's finger; on idle, a
        // new timer is started only if none is running.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            Logger.debug(LOG_TAG, "拖拽状态");

            if ((autoScrollSubscription != null && !autoScrollSubscription.isUnsubscribed())) {
                autoScrollSubscription.unsubscribe();
                autoScrollSubscription = null;
            }
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            Logger.debug(LOG_TAG, "空闲状态");
            if ((autoScrollSubscription == null || autoScrollSubscription.isUnsubscribed())) {
                Logger.debug(LOG_TAG, "空闲状态，开始倒计时");
                startAutoScroll();
            }

        }

    }

    /**
     * 启动自动滚动的定时器
     */
    private void startAutoScroll() {

        // 如果定时滚动的订阅者没有停止，则停止
        if (autoScrollSubscription != null && !autoScrollSubscription.isUnsubscribed()) {
            autoScrollSubscription.unsubscribe();
            autoScrollSubscription = null;
        }


        // The loop waits autoScrollInterval ms off the main thread, then runs the callback on the
        // main thread, and repeat() resubscribes until unsubscribed. The emitted value is ignored;
        // the callback reads the currentPage field.
        autoScrollSubscription = Observable.just(currentPage)
                .subscribeOn(Schedulers.io())

                .delay(autoScrollInterval, TimeUnit.MILLISECONDS)

                .observeOn(AndroidSchedulers.mainThread())

                .repeat()

                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {


                        // Wraps past the last ad. With 3 ads, ticks select items 0, 1 and 2, each
                        // followed by the increment below. When currentPage reaches 3, it is reset
                        // to 0 and item 0 is selected again.
                        if (currentPage > advertBean.adList.size() - 1) {
                            currentPage = 0;
                        }

                        viewPager.setCurrentItem(currentPage, true);

                        currentPage++;


                    }
                });

    }

}
