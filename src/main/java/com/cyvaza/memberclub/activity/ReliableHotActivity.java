/*
 * Shows the reliable-hot list and avoids reloading it more than once a day. loadData compares the
 * current time with the last refresh time in a per-user refresh cache. On the same day it redraws
 * data already held by ReliableHotDataManager, and it asks ReliableHotPresenter to load when the
 * day differs or nothing is held. A time-tick broadcast updates the header time each minute and
 * requests the list again when the clock reads midnight, and onDataLoaded updates the refresh
 * cache. Pulling the header only ends the pull at once and starts no request.
 */
package com.cyvaza.memberclub.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.utils.DateFormatUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.MemberClubRefreshCache;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.memberclub.R;
import com.cyvaza.memberclub.adapter.ReliableHotAdapter;
import com.cyvaza.memberclub.data.ReliableHotDataManager;
import com.cyvaza.memberclub.interfaces.ReliableHotView;
import com.cyvaza.memberclub.presenters.ReliableHotPresenter;
import com.cyvaza.memberclub.view.PullToRefreshTimeView;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.cyvaza.utils.ToastUtils;

import java.util.Calendar;

/**
 * Description：靠谱给力扩展界面
 */
public class ReliableHotActivity extends JY_Activity implements BannerCallback, ReliableHotView, PullToRefreshTimeView.OnHeaderRefreshListener {

    // <editor-fold desc="View">

    private ReliableHotPresenter reliableHotPresenter;

    private PullToRefreshTimeView refreshLayout;
    private RecyclerView recyclerView;                    // 列表
    private ReliableHotAdapter reliableHotAdapter;

    /**
     * Loaded in loadData for the current user; its lastRefreshTime decides whether held data can
     * be reused.
     */
    private MemberClubRefreshCache refreshCache;        // 刷新缓存对象
    /**
     * Stays -1 until loadData sets it to the current time for the same-day check.
     */
    private long refreshTime = -1;                // 系统刷新时间

    // </editor-fold>

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = View.inflate(this, R.layout.jy_memberlcub_activity_reliablehot_list, null);
        setContentView(rootView);

        refreshLayout = (PullToRefreshTimeView) findViewById(R.id.refresh_layout);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setTitleTextColor(Color.WHITE);
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_memberclub_hot_reliable);

        refreshLayout.prepareHeader();

        reliableHotAdapter = new ReliableHotAdapter(ReliableHotActivity.this);
        recyclerView.setAdapter(reliableHotAdapter);

        reliableHotPresenter = new ReliableHotPresenter(this);

        loadData(); // 加载数据
        // Android sends ACTION_TIME_TICK once a minute; onBroadcastReceived uses it for the
        // midnight reload and the header time.
        registerBroadcastActions(new String[]{Intent.ACTION_TIME_TICK});
    }


    private void loadData() {

        // Read anew on each loadData, so it reflects the refreshes recorded for this user.
        refreshCache = ExpressLayoutConfig.getRefreshCache(UserCache.getUid(), 2);
        refreshTime = Calendar.getInstance().getTimeInMillis();
        // Example: a last refresh earlier today with items in memory gives a redraw only; a last
        // refresh yesterday always requests.
        if (DateFormatUtils.isSameDay(refreshTime, refreshCache.lastRefreshTime)) {
            //当日有过刷新
            if (ReliableHotDataManager.getInstance().size() > 0) {
                // 直接使用内存的数据进行刷新
                reliableHotAdapter.notifyDataSetChanged();
            } else {
                // 使用接口刷新
                reliableHotPresenter.requestReliableHot(ReliableHotActivity.this);
            }
        } else {
            reliableHotPresenter.requestReliableHot(this);
        }
        // The header time is set to now even when held data was reused.
        refreshLayout.updateRefreshTime(2, DateFormatUtils.getCurrentTime());
        // The pull listener is attached only after the first load decision is made.
        refreshLayout.setOnHeaderRefreshListener(ReliableHotActivity.this);
    }

    /**
     * 接收广播
     *
     * @param action
     * @param intent
     */
    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);
        if (action.equals(Intent.ACTION_TIME_TICK)) {
            String str = DateFormatUtils.formatCurrentTime("HH:mm");
            // With the "HH:mm" pattern midnight formats as "00:00", which the endsWith check
            // matches; "24:00" is checked as well.
            if (str.equals("24:00") || str.endsWith("00:00")) {
                reliableHotPresenter.requestReliableHot(ReliableHotActivity.this);
            }
            // Runs on every tick, so the header time moves each minute whether or not a reload
            // started.
            refreshLayout.updateRefreshTime(2, DateFormatUtils.getCurrentTime());
        }
    }

    // <editor-fold desc="Callback">

    /**
     * 控件返回
     *
     * @param actionId 主标题左边图文被点
     */
    @Override
    public void onBannerActionClick(View view, int actionId) {
        if (actionId == 0) {
            this.finish();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshTimeView view) {
        // The pull ends at once with no request, so the list changes only through loadData or the
        // midnight tick.
        refreshLayout.completeRefresh();
    }

    /**
     * 加载失败
     */
    @Override
    public void onError(String error) {
        ToastUtils.show(error, false);
    }

    /**
     * 绘制完成
     */
    @Override
    public void onDataLoaded() {
        refreshLayout.updateRefreshTime(2, DateFormatUtils.getCurrentTime());
        // The per-user refresh cache is updated after each successful load.
        ExpressLayoutConfig.updateRefreshCache(UserCache.getUid(), true);
        reliableHotAdapter.notifyDataSetChanged();
    }

    /**
     * 隐藏加载中布局
     */
    @Override
    public void needDismissLoading() {
        hideLoadingDialog();
    }

    /**
     * 显示加载中布局
     */
    @Override
    public void needShowLoading() {
        // Unlike the paged lists, every request shows the dialog, including the midnight reload.
        if (!isDestroyed) {
            showLoadingDialog();
        }
    }

    @Override
    public void onUserInfoChanged() {

    }

    /**
     * 获取上下文
     */
    @Override
    public Context getContext() {
        return this;
    }

    // </editor-fold>
}
