/*
 * Android screen that lists live streams in a two-column grid, or shows a "live off" or "no live"
 * panel in their place. Creation sends a live-info request built from the intent's link_path.
 * onLiveOpenStatus then chooses the panel, and for status 1 it builds the list and requests page
 * one. Pages are stored in the shared LiveListCache singleton, which the adapter reads directly,
 * and the load-more footer fetches further pages while hasMore holds. Pull-to-refresh and non-zero
 * results for request code 100 reset to page one and repeat the info request. A button on each of
 * the three panels sends a LiveStartRequest.
 */
package com.cyvaza.live;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.loadmore.LoadMore;
import syvelio.framework.loadmore.LoadMoreWrapper;
import syvelio.mage.jump.JumpUtil;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil;

import com.syvelio.ui.adapters.MultiTypeAdapter;
import com.cyvaza.AppConfig;
import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.ad.presenter.AdvertPresenter;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshListener;
import com.cyvaza.framework.presenters.refresh.RefreshPresenter;
import com.cyvaza.live.base.TCHttpEngine;
import com.cyvaza.live.cache.LiveListCache;
import com.cyvaza.live.logic.TCIMInitMgr;
import com.cyvaza.live.logic.TCLiveInfo;
import com.cyvaza.live.requests.LiveInfoRequest2;
import com.cyvaza.live.requests.LiveListCallback;
import com.cyvaza.live.requests.LiveListRequest;
import com.cyvaza.live.requests.LiveOpenCallback;
import com.cyvaza.live.requests.LiveStartRequest;
import com.cyvaza.live.requests.ProgressCallback;
import com.cyvaza.live.widget.SpaceItemDecoration;
import com.cyvaza.util.InterceptorUtil;
import com.cyvaza.util.StatHelper;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.util.UrlHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the request callback interfaces itself, so each request is sent with this activity as
 * its listener and answers arrive on the methods below.
 */
public class LiveListActivity extends JY_Activity implements BannerListener, RefreshListener, ProgressCallback, LiveListCallback, LiveOpenCallback {

    // 标题栏
    private JY_BannerPresenter bannerPresenter;

    // 刷新控件
    private RefreshPresenter refreshPresenter;
    /**
     * Holds one state panel at a time; each show* method removes every child before adding its own
     * inflated layout.
     */
    private FrameLayout contentLayout;

    // 直播列表展示
    private RecyclerView recyclerView;
    /**
     * Created only in showLiveListView, which runs before the first requestLiveList, so
     * onLiveListLoaded has an adapter to notify.
     */
    private MultiTypeAdapter liveListAdapter;
    /**
     * Also read inside its own load-more listener to switch on the no-more footer.
     */
    private LoadMoreWrapper loadMoreHelper;

    // 分页
    private int pageIndex = 1, pageSize = 10;
    /**
     * Copied from the latest page response and checked by the load-more listener before it
     * requests another page.
     */
    private boolean hasMore = false;

    @Override
    public void onBannerClick(View dest, int block) {
        // The left button closes the screen; the right button opens the web browser with the
        // my-live URL and its title string.
        if (dest.getId() == R.id.banner_btn_left1) {
            finish();
        } else if (dest.getId() == R.id.banner_btn_right1) {
            JumpBuilder.create("JY_WebBrowser").put("url", UrlHelper.getMyLiveUrl()).put("title", getResString(R.string.jy_live_my_live)).go(this);
        }
    }

    @Override
    public void onBannerTitleClick() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen is built unless live is restricted on an SDK above 26; for example,
        // restrictLive true on SDK 28 goes straight to finish() with no layout.
        if (!AppConfig.restrictLive || Build.VERSION.SDK_INT <= 26) {
            // 初始化IM
            TCIMInitMgr.init(getApplicationContext());

            // 初始化本地context
            TCHttpEngine.getInstance().initContext(getApplicationContext());

            // 设置视图
            View view = View.inflate(this, R.layout.jy_live_activity_live_list, null);
            setContentView(view);

            // 初始化标题栏
            bannerPresenter = new JY_BannerPresenter(this, view);
            // -1 is the ARGB int 0xFFFFFFFF, opaque white.
            bannerPresenter.setTitleTextColor(-1);
            bannerPresenter.setBannerBackgroundColor(getResources().getColor(R.color.deep_red));
            bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
            bannerPresenter.setTitleText(R.string.jy_live);

            // 初始化刷新控件
            refreshPresenter = new RefreshPresenter(this, view);
            // Looked up after setContentView, because the panels are swapped inside this
            // container.
            contentLayout = (FrameLayout) findViewById(R.id.live_list_refresh_content);

            // 获取数据
            requestLiveInfo();

            // Loads this slot for the whole page; the off and list panels each load their own
            // slot.
            new AdvertPresenter(this).loadAdvert("315006_2");
        } else {
            finish();
        }
    }

    private void requestLiveInfo() {
        // link_path is read through JumpUtil from the launching intent.
        new LiveInfoRequest2().send(this, JumpUtil.getStringParam("link_path", getIntent()));
    }

    private void requestLiveList() {
        // Sends the current pageIndex with a page size of 10.
        new LiveListRequest().send(this, JumpUtil.getStringParam("link_path", getIntent()), pageIndex, pageSize);
    }

    private void openLiveRoom() {

        // Reads the raw intent extra, while the other requests go through JumpUtil.getStringParam.
        String link_path = getIntent().getStringExtra("link_path");

        new LiveStartRequest().send(this, link_path);
    }

    @Override
    public void needShowProgress() {
        showLoading();
    }

    @Override
    public void needDismissProgress() {
        dismissLoading();
    }

    @Override
    public void onLiveOpenStatus(int status, String live_tips, String live_in_desc) {

        // The refresh indicator is stopped first, whatever the status; a status other than 0 or 1
        // stops it and leaves the current panel unchanged.
        refreshPresenter.finishRefresh();

        if (status == 0) {
            Logger.log("liveopen == 0");
            showLiveOffView(live_tips, live_in_desc);
        } else if (status == 1) {
            Logger.log("liveopen == 1");
            // The list panel has to exist before the page request, since the loaded page notifies
            // the adapter that this call creates.
            showLiveListView();
            requestLiveList();
        }
    }

    @Override
    public void onJsonResponse(JSONObject json) {
        refreshPresenter.finishRefresh();
        // The refresh indicator is stopped before the raw response is handed to InterceptorUtil.
        InterceptorUtil.intercept(this, json);
    }

    @Override
    public void onErrorToast(String msg) {
        // Ends the refresh so a failed request doesn't leave the spinner running.
        refreshPresenter.finishRefresh();
        ToastUtil.show(msg, false);
    }

    @Override
    public void onLiveListLoaded(List<TCLiveInfo> liveInfoList, boolean hasMore) {
        Logger.log("hasMore=" + hasMore);

        this.hasMore = hasMore;

        // Page one replaces the cache and later pages are appended: a first page of 10 gives size
        // 10, and a second page of 4 gives 14.
        if (pageIndex == 1) {
            Logger.log("清空直播列表数据");
            LiveListCache.getInstance().clear();
        }

        LiveListCache.getInstance().addAll(liveInfoList);
        // If the cache is still empty after the add, the no-live panel replaces the list panel
        // along with its adapter.
        if (LiveListCache.getInstance().size() == 0) {
            Logger.log("直播时间没有数据");
            showNoLiveView();
        } else {
            liveListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailToast(String msg) {
        ToastUtil.show(msg, false);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestSuccess(JSONObject json) {
        try {
            // Puts link_path into the response before interception, falling back to "315006" when
            // the intent value is empty; a JSONException is only printed.
            json.put("link_path", StringUtil.isEmpty(JumpUtil.getStringParam("link_path", getIntent())) ? "315006" : JumpUtil.getStringParam("link_path", getIntent()));
            InterceptorUtil.intercept(this, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageToast(String msg) {
        ToastUtil.show(msg, false);
    }

    private void showLiveOffView(String live_tips, String live_in_desc) {

        // Clearing first keeps the previous panel from stacking under this one.
        contentLayout.removeAllViews();

        View view = View.inflate(this, R.layout.jy_live_activity_status_live_off, null);

        TextView title = (TextView) view.findViewById(R.id.live_off_title);
        TextView subtitle = (TextView) view.findViewById(R.id.live_off_subtitle);
        ImageView img = (ImageView) view.findViewById(R.id.live_off_img);
        TextView btn = (TextView) view.findViewById(R.id.live_off_btn);
        BillBoardLayout content = (BillBoardLayout) view.findViewById(R.id.live_off_ad);

        title.setText(live_tips);
        subtitle.setText(live_in_desc);
        img.setImageResource(R.drawable.jy_live_off_img);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatHelper.onEvent(LiveListActivity.this, R.string.jy_statistic_live_list_off_go);
                openLiveRoom();
            }
        });

        //广告相关
        content.loadAdvert(this, "315006_0");
        // The ad view is hidden when there is no advert or it reports hidden, and shown only on
        // statusShow.
        content.setAdvertShowStatusListener(new BillBoardLayout.AdvertStatusListener() {
            @Override
            public void statusNoAdvert() {
                content.setVisibility(View.GONE);
            }

            @Override
            public void statusHidden() {
                content.setVisibility(View.GONE);
            }

            @Override
            public void statusShow() {
                content.setVisibility(View.VISIBLE);
            }
        });

        // Added last, once its texts, buttons and ad listener are set up.
        contentLayout.addView(view);
    }

    private void showNoLiveView() {

        // Removes the list panel too when a refresh comes back empty.
        contentLayout.removeAllViews();

        View view = View.inflate(this, R.layout.jy_live_activity_status_live_none, null);

        // 提示图片
        ImageView img = (ImageView) view.findViewById(R.id.live_none_img);

        // 提示文字
        TextView txt = (TextView) view.findViewById(R.id.live_none_txt);

        // 添加直播
        TextView btn = (TextView) view.findViewById(R.id.live_none_btn);

        img.setImageResource(R.drawable.jy_live_none_img);
        txt.setText(getString(R.string.jy_live_none_desc));

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatHelper.onEvent(LiveListActivity.this, R.string.jy_statistic_live_list_none_go);
                openLiveRoom();
            }
        });

        contentLayout.addView(view);
    }

    private void showLiveListView() {

        contentLayout.removeAllViews();

        // The right banner icon is set only here, so the my-live button appears once the list
        // panel has been shown.
        bannerPresenter.setRightIcon(R.drawable.jy_live_list_mine);

        View view = View.inflate(this, R.layout.jy_live_activity_status_live_list, null);

        //我也要直播
        final ImageView liveIcon = (ImageView) view.findViewById(R.id.live_list_want_live);
        // Clicking the floating icon records a statistic event and then opens a live room.
        liveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatHelper.onEvent(LiveListActivity.this, R.string.jy_statistic_live_list_go);
                openLiveRoom();
            }
        });

        //广告部分
        final BillBoardLayout content = (BillBoardLayout) view.findViewById(R.id.live_list_ad);
        content.loadAdvert(this, "315006_1");
        content.setAdvertShowStatusListener(new BillBoardLayout.AdvertStatusListener() {
            @Override
            public void statusNoAdvert() {
                content.setVisibility(View.GONE);
            }

            @Override
            public void statusHidden() {
                content.setVisibility(View.GONE);
            }

            @Override
            public void statusShow() {
                content.setVisibility(View.VISIBLE);
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.live_list_list);
        recyclerView.setTag("refresh_target");
        // Two spans per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getContext(), 10));

        // Every position returns template 0, so each cell uses LiveListViewHolder; the data comes
        // from the cache singleton, so cache edits show after notifyDataSetChanged.
        liveListAdapter = new MultiTypeAdapter(this) {
            @Override
            public int getTemplateType(int location/*下标*/) {
                return 0;
            }
        }.registerHolder(0, com.cyvaza.live.viewholders.LiveListViewHolder.class).setDataSource(LiveListCache.getInstance()).build();

        // The load-more wrapper is attached to the RecyclerView with into(), and the footer
        // layouts switch between loading and no-more.
        loadMoreHelper = LoadMore.with(liveListAdapter).setLoadingFooter(R.layout.load_more_base_footer).setNoMoreFooter(R.layout.load_more_base_no_more).setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore(LoadMoreWrapper.LoadMoreController helper) {

                // 触发加载更多
                Logger.log("onLoadMore");

                // With more data, pageIndex is incremented before the request, so the response is
                // treated as an appended page rather than a reset.
                if (hasMore) {

                    Logger.log("加载更多数据");

                    pageIndex++;

                    // 去加载数据
                    requestLiveList();

                } else {
                    Logger.log("没有更多数据");

                    // 关闭加载更多开关
                    helper.setEnabled(false);
                    loadMoreHelper.setNoMore(true);
                    liveListAdapter.notifyDataSetChanged();
                }
            }
        }).into(recyclerView);

        contentLayout.addView(view);


        // The want-live icon plays its "in" animation when scrolling goes idle and its "out"
        // animation for any other scroll state.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //停止
                    Logger.log("Coder", "RecyclerView.静止");
                    Animation animation = AnimationUtils.loadAnimation(LiveListActivity.this, R.anim.jy_live_start_icon_in);
                    liveIcon.startAnimation(animation);
                } else {
                    //滑动
                    Logger.log("Coder", "RecyclerView.滑动");
                    Animation animation = AnimationUtils.loadAnimation(LiveListActivity.this, R.anim.jy_live_start_icon_out);
                    liveIcon.startAnimation(animation);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Resets to page one and empties the cache, then repeats the info request so onLiveOpenStatus
     * rebuilds the right panel.
     */
    @Override
    public void onRefresh() {

        // 下拉刷新
        Logger.log("beginRefresh");

        // 从头开始加载数据
        pageIndex = 1;

        // 清空直播列表数据
        LiveListCache.getInstance().clear();

        // 刷新数据
        requestLiveInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when onCreate finished early under the restriction check.
        if (refreshPresenter != null) {
            refreshPresenter.release();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Logger.log("Coder", "onActivityResult.requestCode=" + requestCode);
        Logger.log("Coder", "onActivityResult.resultCode=" + resultCode);
        Logger.log("Coder", "onActivityResult.data=" + (data == null ? "null" : data.toString()));

        // Only request code 100 is handled; result code 0 patches one card in place, and any other
        // code reloads from page one.
        if (100 == requestCode) {
            try {
                if (resultCode == 0) {
                    if (data == null) return;
                    String userId = data.getStringExtra("pusher_id");
                    // Walks the adapter's item count while reading entries from the cache; the
                    // first entry whose userid equals pusher_id ignoring case gets the new counts.
                    for (int i = 0; i < liveListAdapter.getItemCount(); i++) {
                        TCLiveInfo liveInfo = LiveListCache.getInstance().get(i);
                        if (liveInfo != null && liveInfo.userid.equalsIgnoreCase(userId)) {
                            // Each getLongExtra defaults to the card's current count, so a missing
                            // extra leaves it unchanged; the long is then cast to int.
                            liveInfo.viewercount = (int) data.getLongExtra("member_count", liveInfo.viewercount);
                            liveInfo.likecount = (int) data.getLongExtra("heart_count", liveInfo.likecount);
                            liveListAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    // 从头开始加载数据
                    pageIndex = 1;
                    // 清空直播列表数据
                    LiveListCache.getInstance().clear();
                    // 刷新数据
                    requestLiveInfo();
                }
            } catch (Exception e) {
                // Any exception raised while updating or reloading is printed and otherwise
                // ignored.
                e.printStackTrace();
            }
        }
    }
}
