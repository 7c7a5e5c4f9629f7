/*
 * Shows one channel's live-room list inside a parent LiveRoomListFragment, with pull-to-refresh, a
 * visitor page, an empty page, a start-live button, a floating advert and a free-count tips
 * banner. onCreate reads the channel arguments and creates the shared RoomListData, the presenter
 * and the load listener, and onActivityCreated then creates the loader and registers the
 * broadcasts. A refresh or load-more sets a state flag, and requestRoomList passes the page mark
 * and size to RoomListPresenter. The presenter answers through the RoomListCallback methods, which
 * read that flag to replace or append rows, end the spinner and show the content or empty page.
 * Broadcasts can remove closed rooms, react to login changes, or leave the page.
 */
package com.cyvaza.live.sdk.jy.ui.livelist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.mage.jump.IntentHelper;
import syvelio.mage.jump.route.PageRouter;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.advert.LiveUIBaseBillBoardLayout;
import com.cyvaza.live.sdk.base.ui.bridge.host.LiveEntryHelper;
import com.cyvaza.live.sdk.base.ui.roomlist.bean.RoomItem;
import com.cyvaza.live.sdk.base.ui.roomlist.bean.RoomListResult;
import com.cyvaza.live.sdk.base.ui.roomlist.callback.RoomListCallback;
import com.cyvaza.live.sdk.base.ui.roomlist.presenter.RoomListPresenter;
import com.cyvaza.live.sdk.base.ui.framework.fragment.LiveRefreshLoadMoreFragment;
import com.cyvaza.live.sdk.base.ui.widget.StartLiveClickListener;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.livelist.data.RoomListData;
import com.cyvaza.live.sdk.jy.ui.livelist.helper.FreeCountsTips;
import com.cyvaza.live.sdk.jy.ui.livelist.helper.LiveListLoader;
import com.cyvaza.live.sdk.jy.ui.livelist.viewholder.LiveLinkMicMatchListItemViewHolder;
import com.cyvaza.live.sdk.jy.ui.livelist.viewholder.LiveListAdvertViewHolder;
import com.cyvaza.live.sdk.jy.ui.livelist.viewholder.LiveListHeaderViewHolder;
import com.cyvaza.live.sdk.jy.ui.livelist.viewholder.LiveListItemViewHolder;
import com.cyvaza.live.sdk.jy.ui.livelist.viewholder.LiveListItemViewHolder_Matchmaker;
import com.cyvaza.live.sdk.jy.ui.livelist.viewholder.LiveListOfficialServiceViewHolder;
import com.cyvaza.live.sdk.jy.ui.livestart.JYLiveStartActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 用途: 模块化app-直播间列表的子页卡
 */
public class LiveRoomListSubFragment extends LiveRefreshLoadMoreFragment implements RoomListCallback, View.OnClickListener {

    /**
     * Defaults to "1" until onCreate reads the arguments; "1" is the only channel that accepts
     * pushed items in onRoomItemInserted, and "9" switches the list to a two-column grid.
     */
    String channelId = "1";

    public String channelName = "";

    //是否显示开播按钮
    private boolean showStartLiveButton = false;

    public String orderSource = "";

    /**
     * Holds the latest result passed to onRoomListLoaded; it starts as an empty result so readers
     * never see null before the first load.
     */
    public RoomListResult roomListResult = new RoomListResult();
    // 房间列表数据
    RoomListData roomListData;
    //刷新和加载更多的状态
    private boolean isRefreshing = false;
    /**
     * These flags record which request is in flight, so the shared callbacks know whether to
     * replace or append rows; they are cleared when that request's callback arrives.
     */
    private boolean isLoadingMore = false;

    /**
     * Built in createAdapter over roomListData, so every data change below must be followed by a
     * notify call on it.
     */
    private AdapterForFragment adapter;

    private RoomListPresenter roomListPresenter;
    private FreeCountsTips freeCountsTipsHelper;
    View advertView;

    /**
     * Keeps the last pushed item even when the channel check in onRoomItemInserted stops it from
     * being shown.
     */
    private RoomItem lastInsertedItem;
    private View freeCountsTipsBanner;
    private LiveListLoader liveListLoader;

    int pageNum = 0;

    @Override
    public void addFooterView(FrameLayout footerLayout) {
        // 什么也不用添加，以复写父类中的方法
    }

    /**
     * @return 是否支持加载更多
     */
    @Override
    public boolean isLoadMoreEnabled() {
        // Returning false here does not stop onLoadMore from being implemented below; it only sets
        // what this method reports to the base fragment.
        return false;
    }

    /**
     * 请求房间列表
     */
    private void requestRoomList() {
        // Sends the current isRefreshing flag, so refreshRoomList must set it before calling; the
        // page mark is whatever onRoomListLoaded stored last, or "" after a refresh reset.
        roomListPresenter.requestRoomList(
                this,
                channelId,
                roomListData.getPageMark(),
                isRefreshing,
                roomListData.getPageSize(),
                orderSource);
    }

    /**
     * 请求房间列表
     */
    final void requestRoomsWithOrder() {
        // liveListLoader is created in onActivityCreated, so this must not be called before that
        // point.
        liveListLoader.load(
                this,
                orderSource);
    }

    /**
     * 更新列表页赠送直播币
     */
    private void updateFreeCountsTips() {
        // The first call only creates the helper around the banner, and no check runs then; only
        // later calls check the free count, and visitors are skipped.
        if (freeCountsTipsHelper == null) {
            freeCountsTipsHelper = new FreeCountsTips(getActivity(), freeCountsTipsBanner);
        } else {
            if (!LiveSdkManager.getInstance().isVisitor()) {
                freeCountsTipsHelper.checkFreeCount();
            }
        }
    }

    /**
     * 房间列表加载结束
     */
    @Override
    public void onRoomListLoadEnd() {
        // On a refresh this clears every row and shows the empty page. Otherwise it only ends the
        // load-more animation.
        if (isRefreshing) {
            finishRefresh();
            isRefreshing = false;
            freeCountsTipsBanner.setVisibility(View.GONE);
            roomListData.clear();
            adapter.notifyDataSetChanged();
            showEmptyPage();
        } else {
            finishLoadMore();
        }
    }

    /**
     * 创建布局管理器
     *
     * @return 布局管理器
     */
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Channel "9" gets a grey background and a 2-column grid, and every other channel gets a
        // white background and a single column.
        if ("9".equals(channelId)) {
            getRecyclerView().setBackgroundColor(getResColor(R.color.live_ui_base_color_f3f3f3));
            return new GridLayoutManager(getContext(), 2);
        } else {
            getRecyclerView().setBackgroundColor(getResColor(R.color.live_ui_base_color_ffffff));
            return new LinearLayoutManager(getContext());
        }
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // Each number is an item type from RoomItem.getItemType(). Type 0 is the type
        // onRoomItemInserted gives pushed items. roomListData must already exist from onCreate.
        adapter = AdapterBuilder
                .from(this, new RoomAdapterCallback(this))
                .addViewHolder(0, LiveListOfficialServiceViewHolder.class)
                .addViewHolder(1, LiveListHeaderViewHolder.class)
                .addViewHolder(2, LiveListItemViewHolder.class)
                .addViewHolder(5, LiveLinkMicMatchListItemViewHolder.class)
                .addViewHolder(6, LiveListItemViewHolder_Matchmaker.class)
                .addViewHolder(3, LiveListAdvertViewHolder.class)
                .setDataList(roomListData)
                .build();

        return adapter;
    }


    public String getChannelId() {
        return channelId;
    }


    @Override
    public void addHeaderLayout(FrameLayout headerLayout) {
        super.addHeaderLayout(headerLayout);
    }

    /***
     * 添加页面底部赠送直播币提示
     * @param bannerLayout
     */
    @Override
    public void addFreeCountsBanner(FrameLayout bannerLayout) {
        // The banner starts hidden and is hidden again whenever a refresh ends empty;
        // FreeCountsTips receives this view on its first creation.
        freeCountsTipsBanner = LayoutInflater.from(getContext()).inflate(R.layout.live_ui_jy_list_free_counts_tips_banner, bannerLayout, false);
        bannerLayout.addView(freeCountsTipsBanner);
        freeCountsTipsBanner.setVisibility(View.GONE);
    }

    @Override
    public void setOrderSource(String orderSource) {
        // The parent is cast to LiveRoomListFragment, so it keeps the same order source as this
        // tab; a fragment without a parent only updates its own copy.
        this.orderSource = orderSource;
        if (getParentFragment() != null) {
            ((LiveRoomListFragment) getParentFragment()).orderSource = orderSource;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        liveListLoader = new LiveListLoader(this);
        // The first page asks for 30 rooms; onLoadMore later lowers the size to 20 for the pages
        // that follow.
        roomListData.setPageSize(30);

        //注册广播的监听事件
        registerLocalActions(
                "com.cyvaza.live.im.msg_custom",
                "com.cyvaza.live.im.chatroom_deleted",
                "com.cyvaza.live.im.kicked_out",
                "com.cyvaza.live.im.force_offline",
                "visitorModelSwitch",
                "checkFreeLiveCount"
        );

        // Room-close events come from the live room screens through the global channel, and
        // onReceiveBroadcast handles them by removing the matching row.
        registerGlobalActions(new String[]{"com.cyvaza.live.room.close"});

    }

    @Override
    public void onClick(View view) {
        // The click is tracked first, when an entry helper exists, for visitors and logged-in
        // users alike.
        if (view.getId() == R.id.iv_start_live) {
            if (LiveSdkManager.getInstance().getEntryHelper() != null) {
                LiveSdkManager.getInstance().getEntryHelper().trackEvent(getActivity(), "Livemain_botton", "", channelId);
            }
            if (LiveSdkManager.getInstance().isVisitor()) {
                LiveEntryHelper loginHelper = LiveSdkManager.getInstance().getEntryHelper();
                if (loginHelper != null) {
                    loginHelper.toLogin(getActivity());
                }
            } else {
                Intent intent = new Intent(getActivity(), JYLiveStartActivity.class);
                // Passes on the "location" extra of the host activity's intent, together with this
                // tab's order source, to the start-live screen.
                intent.putExtra("location", IntentHelper.getString("location", getActivity().getIntent()));
                intent.putExtra("orderSource", orderSource);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key gives null here; the string checks below compare constants against
            // channelId, so a null id only means neither the "1" nor the "9" behaviour applies.
            channelId = getArguments().getString("channelId");
            orderSource = getArguments().getString("orderSource");
            channelName = getArguments().getString("channelName");
            showStartLiveButton = getArguments().getBoolean("live_start_btn_show", false);
            pageNum = getArguments().getInt("page_num", 0);
        }
        roomListData = new RoomListData();
        // The presenter is created here and not in onActivityCreated, because refreshes and
        // callbacks use it from then on.
        roomListPresenter = new RoomListPresenter(this);

        setLoadListener(new RoomListLoadListener(this, this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        roomListData.release();
    }

    /**
     * 刷新房间列表
     */
    private void refreshRoomList() {
        // A visitor who already has rows sees the login prompt instead; the spinner is stopped and
        // no request is sent. A visitor with an empty list still loads.
        if (roomListData.size() > 0 && LiveSdkManager.getInstance().isVisitor()) {
            LiveEntryHelper loginHelper = LiveSdkManager.getInstance().getEntryHelper();
            if (loginHelper != null) {
                loginHelper.toLogin(getActivity());
            }
            finishRefresh();
            return;
        }

        // Clears any earlier "no more data" state, and sets the mark to "" and the size back to 30
        // so the request starts again from the first page.
        setNoMoreData(false);

        isRefreshing = true;
        roomListData.setPageMark("");
        roomListData.setPageSize(30);
        requestRoomList();
    }

    /**
     * 【游客视图】
     * 未登录用户显示一个提示页面，这个页面提供一个【点击登录】按钮
     *
     * @param statusLayoutContainer 模块化app中PageStatusLayout的容器
     * @return 一个提示页面
     */
    @Override
    public View createVisitorView(PageStatusLayout statusLayoutContainer) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_jy_visitor_layout, statusLayoutContainer, false);
        TextView loginView = view.findViewById(R.id.tv_no_login);
        // The "click to login" text hands off to VisitorLoginClickListener, which gets this
        // fragment.
        loginView.setOnClickListener(new VisitorLoginClickListener(this));
        return view;
    }

    /**
     * 创建【开播】按钮
     *
     * @param btnContainer 按钮的容器
     */
    @Override
    public void addStartLiveButton(FrameLayout btnContainer) {
        super.addStartLiveButton(btnContainer);
        // Nothing is added unless the "live_start_btn_show" argument was true; the button's clicks
        // go through StartLiveClickListener.
        if (showStartLiveButton) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_jy_list_start_live_layout, btnContainer, false);
            view.findViewById(R.id.iv_start_live).setOnClickListener(new StartLiveClickListener(this));
            btnContainer.addView(view);
        }
    }

    /**
     * 创建【Fragment形式的广告PosId】广告
     *
     * @param advertContainer 广告容器
     */
    @Override
    public void addAdvertView(FrameLayout advertContainer) {

        super.addAdvertView(advertContainer);

        // The advert is a 70dp square with 10dp margins on every side. It is pinned to the right
        // edge and centred vertically over the list.
        int width = DensityUtils.dp2px(getActivity(), 70.0F);
        int margin = DensityUtils.dp2px(getActivity(), 10.0F);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
        params.setMargins(margin, margin, margin, margin);
        params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        advertView = View.inflate(getActivity(), R.layout.live_ui_base_room_advert_linear, null);

        LiveUIBaseBillBoardLayout advertLayout = advertView.findViewById(R.id.live_room_billboard);
        ImageView closeView = advertView.findViewById(R.id.live_room_billboard_close);

        advertContainer.addView(advertView, params);

        // AdvertStatusListener gets both the billboard and the close icon, and
        // AdvertCloseClickListener gets the billboard, so those listeners manage the advert's
        // visibility.
        advertLayout.showFragmentAdvert(this, "live_1001_3");
        advertLayout.setAdvertShowStatusListener(new AdvertStatusListener(this, advertLayout, closeView));

        closeView.setOnClickListener(new AdvertCloseClickListener(this, advertLayout));

    }


    /**
     * 在房间列表中移除指定位置的直播间
     *
     * @param position 指定位置
     */
    public void removeRoomItem(int position) {
        // Positions at or past the end are ignored. For example, with 5 rows a call with position
        // 5 does nothing.
        if (roomListData.getList() != null && roomListData.size() > position) {
            roomListData.getList().remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshRoomList();
    }

    /**
     * 当房间列表数据解析完毕后调用的方法
     *
     * @param result 请求的结果集
     * @param list   从结果集中解析出来的房间列表
     */
    @Override
    public void onRoomListLoaded(RoomListResult result, String orderSource, List<RoomItem> list) {
        //缓存数据
        roomListResult = result;
        //执行具体逻辑
        if (isRefreshing) {
            // A refresh that returns an empty list leaves the old rows in place; only the spinner
            // and flag are reset.
            finishRefresh();
            isRefreshing = false;
            if (list.size() != 0) {
                //检查列表第0位是否为插入的item(类型0)
                RoomItem lastTopRoomItem = null;

                // A pushed item (type 0) at the top survives the refresh: with [pushed, A, B] and
                // new rows [C, D], the result is [pushed, C, D].
                if (roomListData.size() > 0 && roomListData.get(0).getItemType() == 0) {
                    lastTopRoomItem = roomListData.get(0);
                }

                roomListData.clear();
                roomListData.addAll(list);
                //如果之前有插入的item,则重新插入到第0位
                //如果没有，则列表滚动到顶部
                if (lastTopRoomItem != null) {
                    // When a pushed item is kept, the list is not scrolled. Otherwise the 500 ms
                    // delay scrolls to the top after the new rows are laid out.
                    roomListData.add(0, lastTopRoomItem);
                } else {
                    //延迟0.5秒
                    getView().postDelayed(new ScrollToTopRunnable(this), 500);
                }
            }
        } else if (isLoadingMore) {
            // An empty page while loading more leaves the rows unchanged.
            finishLoadMore();
            isLoadingMore = false;
            if (list.size() != 0) {
                roomListData.addAll(list);
            }
        }
        // The string passed in the callback's orderSource parameter, not the field, becomes the
        // page mark sent by the next requestRoomList.
        roomListData.setPageMark(orderSource);
        adapter.notifyDataSetChanged();

        // On the first load this only creates the tips helper; later loads also run the free-count
        // check.
        updateFreeCountsTips();
    }

    /**
     * 【空数据视图】
     * 如果房间列表获取下来之后,列表为空，执行这个方法
     * 该方法主要创建一个【刷新按钮】
     *
     * @param statusLayoutContainer 模块化app中PageStatusLayout的容器
     * @return 一个提示页面
     */
    @Override
    public View createEmptyView(PageStatusLayout statusLayoutContainer) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_jy_list_empty_layout, statusLayoutContainer, false);
        TextView loginView = view.findViewById(R.id.tv_refresh);
        // The refresh text calls EmptyRefreshClickListener, which gets this fragment.
        loginView.setOnClickListener(new EmptyRefreshClickListener(this));
        return view;
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        //是否是游客
        if (LiveSdkManager.getInstance().isVisitor()) {
            // Visitors are sent to login and the spinner stops, so no page is requested.
            LiveSdkManager.getInstance().getEntryHelper().toLogin(getActivity());
            finishLoadMore();
        } else {
            isLoadingMore = true;
            Logger.debug("isRefresh","onLoadMore===="+isRefreshing);
            // Pages after the first ask for 20 rooms, and the stored page mark continues from
            // where the last load stopped.
            roomListData.setPageSize(20);
            requestRoomList();
        }
    }

    @Override
    public void onJsonReceived(JSONObject jsonData) {
    }

    @Override
    public void onRoomListEmpty(RoomListResult result) {
        Logger.debug("info", "onGetLiveRoomListEmpty");
        // Same handling as a refresh that ends in onRoomListLoadEnd: every row is dropped and the
        // empty page shown.
        if (isRefreshing) {
            isRefreshing = false;
            finishRefresh();
            freeCountsTipsBanner.setVisibility(View.GONE);
            roomListData.clear();
            adapter.notifyDataSetChanged();
            showEmptyPage();
        } else if (isLoadingMore) {
            isLoadingMore = false;
            finishLoadMore();
            // "No more data" is set only when rows already exist, so an empty list does not end up
            // marked as finished.
            if (roomListData.size() > 0) {
                setNoMoreData(true);
            }
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onRoomItemInserted(RoomItem insertedItem) {
        // The item is recorded and retyped to 0 before the check, so it is changed even when it is
        // not shown.
        lastInsertedItem = insertedItem;
        String tcsId = insertedItem.getTcsId();
        insertedItem.setItemType(0);
        // Only channel "1" shows pushed items, and only when the item has a non-empty tcs id.
        if (TextUtils.isEmpty(tcsId) || !"1".equals(channelId)) {
            return;
        }
        roomListData.add(0, insertedItem);
        adapter.notifyItemInserted(0);
        // Scrolls back to position 0 so the newly inserted row is visible.
        getLayoutManager().smoothScrollToPosition(getRecyclerView(), null, 0);
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        // The base class handles the broadcast first, and the branches below add this tab's
        // handling.
        super.onReceiveBroadcast(action, intent);
        if ("com.cyvaza.live.im.msg_custom".equals(action)) {
            String content = intent.getStringExtra("content");
        } else if ("com.cyvaza.live.im.kicked_out".equals(action)) {
            //被踢
            getActivity().finish();
        } else if ("com.cyvaza.live.im.force_offline".equals(action)) {
            //被顶
            PageRouter.build("LSDK_Force_Offline").go(this);
        } else if ("com.cyvaza.live.room.close".equals(action)) {
            //处理来自直播间的广播
            String roomID = intent.getStringExtra("roomID");
            // An empty room id matches nothing, so the loop is skipped.
            if (StringUtils.isEmpty(roomID)) {
                return;
            }
            // Scans from the top and removes only the first row whose room id matches, then stops.
            for (int i = 0; i < roomListData.size(); i++) {
                if (roomID.equals(roomListData.get(i).getRoomInfo().getRoomId())) {
                    roomListData.remove(i);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        } else if ("visitorModelSwitch".equals(action)) {
            //游客模式切换
            if (getParentFragment() != null) {
                ((LiveRoomListFragment) getParentFragment()).refreshLoginState();
            }
            // The parent updates its login state first in every case, and a visitor keeps the
            // visitor page without loading data.
            if (LiveSdkManager.getInstance().isVisitor()) {
                //游客还要显示游客页，不刷新数据
                return;
            }

            // The content page is shown before the refresh so the rows that come back are visible;
            // refreshRoomList is the same path pull-to-refresh uses.
            showContentPage();

            refreshRoomList();

        } else if ("checkFreeLiveCount".equals(action)) {
            // The helper is null until the first successful load creates it, and until then this
            // broadcast does nothing.
            if (!LiveSdkManager.getInstance().isVisitor() && freeCountsTipsHelper != null) {
                freeCountsTipsHelper.checkFreeCount();
            }
        }
    }
}
