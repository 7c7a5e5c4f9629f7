/*
 * Shows a paged, pull-to-refresh list of live rooms for one channel, with a top banner, a floating
 * advert, a free-count tips bar and a start-live button. Refresh and load-more set the refreshing
 * or loadingMore flag and ask LiveRoomListLoader for a page using the cursor and page size in
 * dataList. The loader answers through onGetLiveRoomList or onGetLiveRoomListEmpty, which clear
 * the flag, replace or append rows and store the next cursor. A type-0 item is kept at the head of
 * the list, and ChannelLoader is asked for one when it is missing. Broadcasts for kicks, offline
 * logins, room closure, visitor switching and free counts change the list or leave the page.
 */
package com.cyvaza.live.sdk.ui.livelist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.TemplateAdapter;
import syvelio.framework.adapter.template.ViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.mage.jump.JumpBuilder;
import syvelio.mage.jump.builder.PageJumpBuilder;
import syvelio.mage.jump.builder.WebJumpBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.advert.LiveUIBillBoardLayout;
import com.cyvaza.live.sdk.ui.advert.loader.AdvertLoader;
import com.cyvaza.live.sdk.ui.framework.fragment.JYLiveRefreshLoadMoreFragment;
import com.cyvaza.live.sdk.ui.livelist.bean.LiveListItem;
import com.cyvaza.live.sdk.ui.livelist.bean.LiveRoomListData;
import com.cyvaza.live.sdk.ui.livelist.data.LiveRoomDataList;
import com.cyvaza.live.sdk.ui.livelist.presenter.ChannelLoader;
import com.cyvaza.live.sdk.ui.livelist.presenter.FreeCountTipsPresenter;
import com.cyvaza.live.sdk.ui.livelist.presenter.LiveRoomListLoader;
import com.cyvaza.live.sdk.ui.livelist.view.LiveRoomListView;
import com.cyvaza.live.sdk.ui.livelist.viewholder.LiveListAdvertViewHolder;
import com.cyvaza.live.sdk.ui.livelist.viewholder.LiveListChannelViewHolder;
import com.cyvaza.live.sdk.ui.livelist.viewholder.LiveListHeaderViewHolder;
import com.cyvaza.live.sdk.ui.livelist.viewholder.LiveListItemViewHolder;
import com.cyvaza.live.sdk.ui.livelist.viewholder.LiveListOfficialServiceViewHolder;
import com.cyvaza.live.sdk.ui.livestart.LiveStartActivity;
import com.cyvaza.live.sdk.ui.widget.StartLiveClickListener;
import com.cyvaza.live.sdk.ui.widget.banner.BannerClickListener;
import com.cyvaza.live.sdk.ui.widget.banner.JYLiveBannerPresenter;

import java.util.List;

import org.json.JSONObject;

public class LiveRoomListChannelFragment extends JYLiveRefreshLoadMoreFragment
        implements View.OnClickListener, LiveRoomListView, BannerClickListener {
    private TemplateAdapter adapter;
    /**
     * Backs the adapter and also holds the paging cursor and page size that every list request
     * sends.
     */
    private LiveRoomDataList dataList;
    /**
     * Defaults to "1", which the banner, banner clicks and onLiveRoomAdded treat as the main
     * channel; fragment arguments replace it.
     */
    private String channelId = "1";

    private LiveRoomListLoader liveRoomLoader;
    private ChannelLoader channelLoader;

    /**
     * Replaced by each non-empty response; its title is shown in the banner.
     */
    public LiveRoomListData liveRoomListData = new LiveRoomListData();

    /**
     * 频道信息item
     */
    private LiveListItem selectedItem;
    /**
     * The response callbacks read these flags to choose between replacing and appending rows; a
     * non-empty response that arrives with neither flag set only updates the cursor and redraws.
     */
    private boolean refreshing = false;//是否正在刷新？
    private boolean loadingMore = false; //是否正在加载更多？

    private JYLiveBannerPresenter bannerPresenter;
    private View topBannerIndicator;

    private FreeCountTipsPresenter freeCountsTipsPresenter;
    private View freeCountsTipsView;

    private View advertView;

    /**
     * Sent with every list load, channel load, web jump and start-live intent.
     */
    public String orderSource = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()){
            // Replaces the defaults, so a missing key leaves channelId and orderSource null
            // instead of "1" and "".
            channelId = getArguments().getString("channelId");
            orderSource = getArguments().getString("orderSource");
        }
        dataList = new LiveRoomDataList();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        liveRoomLoader = new LiveRoomListLoader(this);
        channelLoader = new ChannelLoader(this);

        // The first page asks for 30 items, load-more asks for 20, and refreshData sets 30 again.
        dataList.setPageSize(30);

        //注册自定义消息、房间删除、被踢、异地登录、游客模式切换、免费次数检查的监听
        registerBroadcasts("com.cyvaza.live.im.msg_custom", "com.cyvaza.live.im.chatroom_deleted",
                "com.cyvaza.live.im.kicked_out", "com.cyvaza.live.im.force_offline", "visitorModelSwitch","checkFreeLiveCount");

        //注册房间关闭的广播
        registerBroadcastAction("com.cyvaza.live.room.close");

        //广告加载
        AdvertLoader advertLoader = new AdvertLoader();
        advertLoader.loadAdvert(this, "live_1001_2");
    }


    @Override
    public void initRefreshContainer(FrameLayout refreshableView) {
        super.initRefreshContainer(refreshableView);
        // Builds a 70dp square, with 10dp margins, pinned to the right edge at mid-height.
        int btnWidth = DensityUtil.dp2px(getActivity(), 70.0F);
        int roundPixel = DensityUtil.dp2px(getActivity(), 10.0F);
        FrameLayout.LayoutParams linearLayoutParams = new FrameLayout.LayoutParams(btnWidth, btnWidth);
        linearLayoutParams.setMargins(roundPixel, roundPixel, roundPixel, roundPixel);

        linearLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        advertView = View.inflate(getActivity(), R.layout.live_ui_room_advert_linear, null);
        final LiveUIBillBoardLayout billBoardView = advertView.findViewById(R.id.live_room_billboard);
        final ImageView btnClose = advertView.findViewById(R.id.live_room_billboard_close);
        // Added to the refreshable container so the advert floats above the list.
        refreshableView.addView(advertView, linearLayoutParams);

        //设置广告位id
        billBoardView.loadAdvert(this, "live_1001_3");

        //【广告展示状态监听】
        billBoardView.setAdvertShowStatusListener(new LiveUIBillBoardLayout.AdvertShowStatusListener() {
            @Override
            public void onLoadFailed() {
                billBoardView.setVisibility(View.GONE);
            }

            @Override
            public void onHidden() {
                billBoardView.setVisibility(View.GONE);
            }

            // Even when the billboard loads, visitors see neither it nor its close button;
            // logged-in users see both.
            @Override
            public void onShown() {
                if (LiveSdkManager.getInstance().isVisitor()){
                    billBoardView.setVisibility(View.GONE);
                    btnClose.setVisibility(View.GONE);
                }else{
                    billBoardView.setVisibility(View.VISIBLE);
                    btnClose.setVisibility(View.VISIBLE);
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the whole advert container, billboard and button together; nothing in this
                // class shows it again.
                advertView.setVisibility(View.GONE);
            }
        });
    }



    @Override
    public void initFragmentLayout(FrameLayout fragmentView) {
        super.initFragmentLayout(fragmentView);
    }

    @Override
    public void initTopTipsLayout(FrameLayout fragmentView) {
        // Inflated without attaching, then added and hidden; the first refresh hands this view to
        // FreeCountTipsPresenter.
        freeCountsTipsView = LayoutInflater.from(getContext()).inflate(R.layout.live_ui_list_free_counts_tips_banner, fragmentView, false);
        fragmentView.addView(freeCountsTipsView);
        freeCountsTipsView.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }


    @Override
    public RecyclerView.Adapter createAdapter() {

        //直播间列表的adapter
        adapter = AdapterBuilder.create(this, new ViewTypeProvider() {
            @Override
            public int getViewType(int position) {
                // Each row's view type is its own type field, so every item must carry one of the
                // registered types 0 to 4; type 0 is the row kept at the head on refresh.
                LiveListItem item = (LiveListItem)dataList.getItem(position);
                return item.getType();
            }
        }).addViewHolder(0, LiveListOfficialServiceViewHolder.class)
                .addViewHolder(1, LiveListHeaderViewHolder.class)
                .addViewHolder(2, LiveListItemViewHolder.class)
                .addViewHolder(3, LiveListAdvertViewHolder.class)
                .addViewHolder(4, LiveListChannelViewHolder.class)
                .setDataList(dataList).build();

        return adapter;
    }

    @Override
    public void initFloatLayout(FrameLayout fragmentView) {
        super.initFloatLayout(fragmentView);
        View llStartLive = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_list_start_live_layout, fragmentView,false);
        llStartLive.findViewById(R.id.iv_start_live).setOnClickListener(new StartLiveClickListener(this));
        fragmentView.addView(llStartLive);
    }

    @Override
    public View createEmptyView(PageStatusLayout layout) {
        View emptyLayout = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_list_empty_layout, layout, false);
        ((TextView) emptyLayout.findViewById(R.id.tv_refresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the content view and starts a refresh from the empty page.
                showContentStatus();
                getRefreshLayout().autoRefresh();
            }
        });
        return emptyLayout;
    }

    @Override
    public View createErrorView(PageStatusLayout layout) {
        // The error page reuses the empty layout and has the same retry action.
        View emptyLayout = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_list_empty_layout, layout, false);
        ((TextView) emptyLayout.findViewById(R.id.tv_refresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContentStatus();
                getRefreshLayout().autoRefresh();
            }
        });
        return emptyLayout;
    }

    @Override
    public void initBannerLayout(FrameLayout fragmentView) {
        topBannerIndicator = LayoutInflater.from(getContext()).inflate(R.layout.live_ui_top_banner_indicator, fragmentView, false);
        fragmentView.addView(topBannerIndicator);
        initBanner();
    }

    private void initBanner(){
        // The presenter is created only once; later calls, such as after a visitor-mode switch,
        // set the buttons and text again on the same presenter.
        if (bannerPresenter == null)
            bannerPresenter = new JYLiveBannerPresenter(this, topBannerIndicator);
        // There are three layouts. The embedded main channel gets the rank icon on the left. The
        // standalone main channel gets back on the left and rank on the right. Any other channel
        // gets back plus help text. In each case visitors see a highlighted login text where the
        // interact or help entry would be.
        if ("1".equals(channelId)) {
            if (LiveSdkManager.getInstance().isEmbedded()) {
                //显示排行榜按钮
                bannerPresenter.setLeftButton1Icon(R.drawable.live_ui_list_icon_rank_list);
                if (LiveSdkManager.getInstance().isVisitor()) {
                    //显示登录注册文本按钮
                    bannerPresenter.setRightText1(R.string.live_ui_login_or_regist);
                    // -1 is the ARGB int 0xFFFFFFFF, opaque white.
                    bannerPresenter.setRightText1Color(-1);
                    bannerPresenter.setRightText1Highlight(true);
                } else {
                    //显示互动按钮
                    bannerPresenter.setRightButton1Icon(R.drawable.live_ui_list_icon_interact);
                }
            } else {
                //显示返回按钮
                bannerPresenter.setLeftButton1Icon(R.drawable.ic_arrow_back_white_24dp);
                //显示榜单按钮
                bannerPresenter.setRightButton2Icon(R.drawable.live_ui_list_icon_rank_list);
                if (LiveSdkManager.getInstance().isVisitor()) {
                    //显示登录注册文本按钮
                    bannerPresenter.setRightText1(R.string.live_ui_login_or_regist);
                    bannerPresenter.setRightText1Color(-1);
                    bannerPresenter.setRightText1Highlight(true);
                } else {
                    //显示互动按钮
                    bannerPresenter.setRightButton1Icon(R.drawable.live_ui_list_icon_interact);
                }
            }
        } else {
            //显示返回按钮
            bannerPresenter.setLeftButton1Icon(R.drawable.ic_arrow_back_white_24dp);
            if (LiveSdkManager.getInstance().isVisitor()) {
                //显示登录注册文本按钮
                bannerPresenter.setRightText1(R.string.live_ui_login_or_regist);
                bannerPresenter.setRightText1Color(-1);
                bannerPresenter.setRightText1Highlight(true);
            } else {
                //显示帮助按钮
                bannerPresenter.setRightText1(R.string.live_ui_title_help);
            }
        }
    }

    /**
     * 【上拉加载更多】
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The flag is set before the request so onGetLiveRoomList appends; this page asks for 20
        // items starting from the cursor stored by the previous response.
        loadingMore = true;
        Logger.log("isRefresh", "onLoadMore====" + refreshing);
        dataList.setPageSize(20);
        loadLiveRooms();
    }

    /**
     * 【下拉刷新】
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshData();
    }

    private void refreshData() {
        // Clears no-more-data, empties the cursor so the loader starts from the first page, and
        // sets the size back to 30.
        setNoMoreData(false);

        refreshing = true;
        dataList.setCursor("");
        dataList.setPageSize(30);
        loadLiveRooms();

        // The first refresh only creates the tips presenter; later refreshes ask it to recheck
        // free counts, and only for logged-in users.
        if (freeCountsTipsPresenter == null) {
            freeCountsTipsPresenter = new FreeCountTipsPresenter(getActivity(), freeCountsTipsView);
        }else if (!LiveSdkManager.getInstance().isVisitor()) {
            freeCountsTipsPresenter.checkFreeLiveCount();
        }
    }

    /**
     * 加载频道信息
     */
    private void loadChannelInfo(){
        channelLoader.loadChannelInfo(this, orderSource);
    }

    /**
     * 加载主播列表
     */
    private void loadLiveRooms() {
        // Page size and cursor are read from dataList at call time, so callers set them before
        // calling this.
        liveRoomLoader.loadLiveRoomList(this, channelId, dataList.getPageSize(), refreshing, dataList.getCursor(), orderSource);
    }

    @Override
    public void onGetLiveRoomList(LiveRoomListData parser, String cursor, List<LiveListItem> list) {

        // The title is updated from every non-empty response, whether it came from a refresh or a
        // load-more.
        liveRoomListData = parser;

        bannerPresenter.setTitle(liveRoomListData.getTitle());

        if (refreshing) {
            finishRefresh();

            refreshing = false;

            // A refresh that returns no rows here leaves the existing rows in place.
            if (list.size() != 0) {
                LiveListItem tmpChannelItem = null;

                // Saves the head item only if it is type 0, so the refreshed list keeps it without
                // a new channel request. For example, old [channel, A, B] with new page [C, D]
                // becomes [channel, C, D].
                if (dataList.size() > 0){
                    tmpChannelItem = (LiveListItem) dataList.getItem(0);
                    if (tmpChannelItem.getType() != 0){
                        tmpChannelItem = null;
                    }
                }

                //如果是刷新的情况
                dataList.clear();
                dataList.addAll(list);

                // With no saved head item, channel info is requested 500 ms later through the
                // fragment's view.
                if (tmpChannelItem != null){
                    dataList.add(0,tmpChannelItem);
                }else{
                    //加载频道信息
                    getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadChannelInfo();
                        }
                    }, 500);
                }
            }
        } else if (loadingMore) {
            finishLoadMore();

            loadingMore = false;

            if (list.size() != 0) {
                //加载更多的情况
                dataList.addAll(list);
            }
        }

        // Stored after every non-empty response, so the next load-more continues from here; after
        // a refresh it replaces the empty cursor set in refreshData.
        dataList.setCursor(cursor);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setOrderSource(String source) {
        this.orderSource = source;
    }

    @Override
    public void onGetLiveRoomListEmpty(LiveRoomListData parser) {
        Logger.log("info", "onGetLiveRoomListEmpty");
        // An empty refresh hides the tips bar, clears every row and switches to the empty page.
        if (refreshing) {
            finishRefresh();

            refreshing = false;

            freeCountsTipsView.setVisibility(View.GONE);

            dataList.clear();
            adapter.notifyDataSetChanged();

            showEmptyStatus();
        } else if (loadingMore) {
            loadingMore = false;

            finishLoadMore();

            // The no-more-data footer is shown only when earlier pages exist.
            if (dataList.size() > 0) {
                setNoMoreData(true);
            }

            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onLiveRoomAdded(LiveListItem item) {
        // The item is recorded and set to type 0 before any check, so it changes even when it is
        // not inserted. It is inserted only on channel "1" with a non-empty getRocketRoomId, then
        // placed at the head and scrolled into view.
        selectedItem = item;
        String rocketRoomId = item.getRocketRoomId();
        item.setType(0);
        if (!TextUtils.isEmpty(rocketRoomId) && "1".equals(channelId)) {
            dataList.add(0, item);
            adapter.notifyItemInserted(0);

            getLayoutManager().smoothScrollToPosition(getRecyclerView(), null, 0);
        }
    }

    @Override
    public void onBannerData(JSONObject res) {
    }

    @Override
    public void onReceiveBroadcast(String event, Intent data) {
        super.onReceiveBroadcast(event, data);
        if ("com.cyvaza.live.im.msg_custom".equals(event)) {
            data.getStringExtra("content");
        } else if ("com.cyvaza.live.im.kicked_out".equals(event)) {
            //[被踢了]
            getActivity().finish();
        } else if ("com.cyvaza.live.im.force_offline".equals(event)) {
            //[异地登录，多端登录]
            PageJumpBuilder.create("LSDK_Force_Offline").jump(this);
        } else if ("com.cyvaza.live.room.close".equals(event)) {
            //获取房间id
            String rID = data.getStringExtra("roomID");
            // Checks rows in order and removes only the first whose live room id matches.
            // getLiveRoom is called on every row before the match, so those rows must carry a live
            // room.
            if (!StringUtils.isEmpty(rID)) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (rID.equals(((LiveListItem) dataList.getItem(i)).getLiveRoom().getRoomId())) {
                        dataList.remove(i);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        } else if ("visitorModelSwitch".equals(event)) {
            // Rebuilds the banner for the new visitor state and reloads the list from the first
            // page.
            initBanner();
            refreshData();
        } else if ("checkFreeLiveCount".equals(event)) {
            // The presenter stays null until the first refresh creates it, so an earlier broadcast
            // is ignored.
            if (freeCountsTipsPresenter != null) {
                freeCountsTipsPresenter.checkFreeLiveCount();
            }
        }
    }

    /**
     * Banner点击监听
     */
    @Override
    public void onBannerClick(View view, int position) {
        // The left button opens the rank list only on the embedded main channel, where it shows
        // the rank icon; elsewhere it is the back button and finishes the activity.
        if (view.getId() == R.id.banner_btn_left1) {
            if (LiveSdkManager.getInstance().isEmbedded()) {
                if ("1".equals(channelId)) {
                    WebJumpBuilder.create("LSDKRankList").putExtra("orderSource", orderSource).jump(this);
                } else {
                    getActivity().finish();
                }
            } else {
                getActivity().finish();
            }
        } else if (view.getId() == R.id.banner_btn_right1) {
            WebJumpBuilder.create("LSDKInteract").putExtra("orderSource", orderSource).jump(this);
        } else if (view.getId() == R.id.banner_btn_right2) {
            WebJumpBuilder.create("LSDKRankList").putExtra("orderSource", orderSource).jump(this);
        } else if (view.getId() == R.id.banner_text_right1) {
            //游客跳转到登录
            if (LiveSdkManager.getInstance().isVisitor()){
                // The right text is the login entry for visitors; for logged-in users initBanner
                // sets it only on non-main channels, as the help text, and it then opens
                // live_1002.
                LiveSdkManager.getInstance().getJumpHandler().toLogin(getActivity());
            }else{
                LiveSdkManager.getInstance().getJumpHandler().jumpTo(getActivity(), "live_1002", new Pair[0]);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the list after the framework teardown in super has run.
        dataList.release();
    }

    @Override
    public void onClick(View view) {
        // Visitors are sent to login instead. A logged-in start carries the host activity's
        // location extra and orderSource to LiveStartActivity.
        if (view.getId() == R.id.iv_start_live) {

            //检测是否登录
            if (LiveSdkManager.getInstance().isVisitor()) {
                LiveSdkManager.getInstance().getJumpHandler().toLogin(getActivity());
                return;
            }

            Intent intent = new Intent(getActivity(), LiveStartActivity.class);
            intent.putExtra("location", JumpBuilder.getString("location", getActivity().getIntent()));
            intent.putExtra("orderSource", orderSource);
            startActivity(intent);

        }

    }

    public void removeLiveRoom(int position) {
        // Positions at or past the end are ignored. The row is removed from the backing list
        // directly, then the whole adapter is redrawn.
        if (null != dataList.getList() && dataList.size() > position){
            dataList.getList().remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    public String getChannelId() {
        return channelId;
    }
}
