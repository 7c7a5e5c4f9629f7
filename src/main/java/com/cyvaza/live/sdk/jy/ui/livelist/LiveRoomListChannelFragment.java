/*
 * Shows one channel's live room list in a RecyclerView, with a top banner, free-count tips, an
 * advert slot and a start-live button added into containers that the base fragment supplies.
 * Pull-to-refresh and load-more both go through requestRoomList, and results come back through the
 * RoomListCallback methods. The refreshing and loadingMore flags record which kind of request is
 * pending, so the callbacks know whether to replace the list or append to it. onCreate must run
 * before createAdapter, because the adapter is given roomListData as its data provider.
 * onActivityCreated must run before any request, because it creates the presenter and the loader.
 */
package com.cyvaza.live.sdk.jy.ui.livelist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.mage.jump.IntentHelper;
import syvelio.mage.jump.route.ActionRoute;
import syvelio.mage.jump.route.RouteBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.advert.LiveUIBaseBillBoardLayout;
import com.cyvaza.live.sdk.base.ui.advert.loader.AdvertLoader;
import com.cyvaza.live.sdk.base.ui.framework.fragment.LiveRefreshLoadMoreFragment;
import com.cyvaza.live.sdk.base.ui.roomlist.callback.RoomListCallback;
import com.cyvaza.live.sdk.base.ui.roomlist.model.RoomItem;
import com.cyvaza.live.sdk.base.ui.roomlist.model.RoomListResult;
import com.cyvaza.live.sdk.base.ui.roomlist.presenter.RoomListPresenter;
import com.cyvaza.live.sdk.base.ui.widget.StartLiveClickListener;
import com.cyvaza.live.sdk.base.ui.widget.banner.BannerClickListener;
import com.cyvaza.live.sdk.base.ui.widget.banner.LiveBannerIndicatorPresenter;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.livelist.data.RoomListData;
import com.cyvaza.live.sdk.jy.ui.livelist.presenter.FreeCountsTips;
import com.cyvaza.live.sdk.jy.ui.livelist.presenter.LiveListLoader;
import com.cyvaza.live.sdk.jy.ui.livelist.viewholder.LiveListAdvertViewHolder;
import com.cyvaza.live.sdk.jy.ui.livelist.viewholder.LiveListHeaderViewHolder;
import com.cyvaza.live.sdk.jy.ui.livelist.viewholder.LiveListItemViewHolder;
import com.cyvaza.live.sdk.jy.ui.livelist.viewholder.LiveListOfficialServiceViewHolder;
import com.cyvaza.live.sdk.jy.ui.livestart.JYLiveStartActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 直播间列表，也就是一个频道存着的列表
 */
public class LiveRoomListChannelFragment extends LiveRefreshLoadMoreFragment implements BannerClickListener, RoomListCallback, View.OnClickListener {

    // 控制体系
    RoomListData roomListData;
    /**
     * Built once in createAdapter and reads its items from roomListData, so every edit of that
     * list below is followed by a notify call.
     */
    private AdapterForFragment roomListAdapter;
    /**
     * Created in onActivityCreated; requestRoomList dereferences it, so no refresh or load-more
     * can run before that.
     */
    private RoomListPresenter roomListRequest;
    /**
     * Used only by loadFirstPage; later pages and refreshes go through roomListRequest instead.
     */
    private LiveListLoader roomListLoader;

    // 当前创建的频道编号
    private String channelId = "1";

    // 显示用变量
    private View topBannerView;
    /**
     * Created lazily on the first updateBannerIndicator call, which addTopBannerView makes;
     * onRoomListLoaded sets the title on it without a null check, so the banner has to be added
     * before results arrive.
     */
    private LiveBannerIndicatorPresenter topBannerPresenter;
    /**
     * Created on the first refreshRoomList, not in onActivityCreated, so a checkFreeLiveCount
     * broadcast does nothing until one refresh has run.
     */
    private FreeCountsTips freeCountsTips;
    private View freeCountsTipsView;
    /**
     * Holds the last item passed to onRoomItemAdded and is read only there.
     */
    private RoomItem pendingItem;

    /**
     * 当前接口返回的完整数据
     */
    public RoomListResult roomListResult = new RoomListResult();

    /**
     * 是否在下拉刷新
     */
    private boolean refreshing = false;

    /**
     * 是否在上拉加载
     */
    private boolean loadingMore = false;

    /**
     * 多渠道定义监控入口
     */
    public String orderSource = "";

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * View types 0 to 3 are registered here, and roomListData must already exist because it is
     * handed in as the data provider.
     */
    @Override
    public RecyclerView.Adapter createAdapter() {
        // RecyclerView数据适配框架
        roomListAdapter = AdapterBuilder
                .create(this, new AdapterCreator(this))
                .registerViewHolder(0, LiveListOfficialServiceViewHolder.class)
                .registerViewHolder(1, LiveListHeaderViewHolder.class)
                .registerViewHolder(2, LiveListItemViewHolder.class)
                .registerViewHolder(3, LiveListAdvertViewHolder.class)
                .setDataProvider(roomListData)
                .build();

        return roomListAdapter;
    }

    @Override
    public View createEmptyView(PageStatusLayout emptyLayout) {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_jy_list_empty_layout, emptyLayout, false);
        emptyView.findViewById(R.id.tv_refresh).setOnClickListener(new EmptyRetryListener(this));
        return emptyView;
    }

    /**
     * Inflates the same layout as createEmptyView; the two differ only in the listener attached to
     * the retry button.
     */
    @Override
    public View createErrorView(PageStatusLayout errorLayout) {
        View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_jy_list_empty_layout, errorLayout, false);
        errorView.findViewById(R.id.tv_refresh).setOnClickListener(new ErrorRetryListener(this));
        return errorView;
    }

    public String getChannelId() {
        return channelId;
    }

    @Override
    public void addTopBannerView(FrameLayout container) {
        // The view must be inflated before updateBannerIndicator, because that call builds the
        // banner presenter around topBannerView.
        topBannerView = LayoutInflater.from(getContext()).inflate(R.layout.live_ui_base_top_banner_indicator, container, false);
        container.addView(topBannerView);

        updateBannerIndicator();
    }

    @Override
    public void addFreeCountsTipsView(FrameLayout container) {
        // Starts hidden; refreshRoomList hands this view to FreeCountsTips, and the empty and
        // refresh-end paths hide it again.
        freeCountsTipsView = LayoutInflater.from(getContext()).inflate(R.layout.live_ui_jy_list_free_counts_tips_banner, container, false);
        container.addView(freeCountsTipsView);
        freeCountsTipsView.setVisibility(View.GONE);
    }


    /**
     * 额外插入广告位
     *
     * @param container
     */
    @Override
    public void addAdvertView(FrameLayout container) {
        super.addAdvertView(container);

        // Gives a 70 dp square advert box with a 10 dp margin on every side, pinned to the
        // vertical centre of the right edge.
        final int marginSize = DensityUtils.dp2px(getActivity(), 70.0F);
        final int padding = DensityUtils.dp2px(getActivity(), 10.0F);

        FrameLayout.LayoutParams advertLayoutParams = new FrameLayout.LayoutParams(marginSize, marginSize);
        advertLayoutParams.setMargins(padding, padding, padding, padding);
        advertLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

        // Inflated without a parent, so the LayoutParams built above take effect only through the
        // addView call that follows.
        advertView = View.inflate(getActivity(), R.layout.live_ui_base_room_advert_linear, null);
        final LiveUIBaseBillBoardLayout advertContainer = advertView.findViewById(R.id.live_room_billboard);
        final ImageView advertClose = advertView.findViewById(R.id.live_room_billboard_close);

        container.addView(advertView, advertLayoutParams);

        // The status listener gets both the billboard and its close button, and the close listener
        // gets the billboard, so each can act on the advert it belongs to.
        advertContainer.showFragmentAdvert(this, "live_1001_3");

        // 广告显示状态监听
        advertContainer.setAdvertShowStatusListener(new AdvertStatusListener(this, advertContainer, advertClose));

        // 关闭按钮监听器
        advertClose.setOnClickListener(new AdvertCloseListener(this, advertContainer));
    }

    View advertView;

    @Override
    public void addExtraContainerView(FrameLayout container) {
        super.addExtraContainerView(container);
    }

    /**
     * The stored value is forwarded to every room list request, to the first-page loader, to the
     * start-live screen and to each banner route.
     */
    @Override
    public void setOrderSource(String orderSource) {
        this.orderSource = orderSource;
    }

    /**
     * 从网络上请求房间列表
     */
    private void requestRoomList() {
        // Sends the channel, the stored request time, the refreshing flag, the current page size
        // and orderSource, so the flags and page size must be set before this call.
        roomListRequest.loadRoomList(this, channelId, roomListData.getRequestTime(), refreshing, roomListData.getPageSize(), orderSource);
    }

    /**
     * 通过下拉刷新，刷新所有房间
     */
    private void refreshRoomList() {
        // Passes false to addBottomView, the opposite of the call onRoomListEmpty makes after an
        // empty load-more, before a fresh first page is requested.
        addBottomView(false);

        // Must be set before the request, because it is sent with it and decides which branch the
        // result callbacks take.
        refreshing = true;
        // Clearing the request time makes the refresh ignore the time saved from the last
        // response; a refresh asks for 30 rooms, while load-more asks for 20.
        roomListData.setRequestTime("");
        roomListData.setPageSize(30);

        // 下拉刷新，只重新加载网络数据。
        requestRoomList();

        // The first refresh only creates FreeCountsTips with the tips view; later refreshes ask it
        // to check the free count, except in visitor mode.
        if (null == freeCountsTips) {
            freeCountsTips = new FreeCountsTips(getActivity(), freeCountsTipsView);
        } else if (!LiveSdkManager.getInstance().isVisitorMode()) {
            freeCountsTips.checkFreeCount();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 创建网络接口对象
        roomListRequest = new RoomListPresenter(this);

        // 创建列表主体对象
        roomListLoader = new LiveListLoader(this);

        // The first page uses the same size of 30 as a pull-to-refresh.
        roomListData.setPageSize(30);

        // 注册房间列表页面的广播列表
        registerBroadcast(
                "com.cyvaza.live.im.msg_custom",
                "com.cyvaza.live.im.chatroom_deleted",
                "com.cyvaza.live.im.kicked_out",
                "com.cyvaza.live.im.force_offline",
                "visitorModelSwitch",
                "checkFreeLiveCount"
        );
        registerGlobalBroadcast(new String[]{"com.cyvaza.live.room.close"});

        new AdvertLoader().load(this, "live_1001_2");
    }

    // 第一次加载加载数据
    final void loadFirstPage() {
        // Goes through the loader rather than requestRoomList, so neither refreshing nor
        // loadingMore is set for this load.
        roomListLoader.load(this, orderSource);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When arguments exist both values are read from them, and a missing key gives null under
        // Bundle.getString, replacing the "1" and "" defaults.
        if (getArguments() != null) {
            channelId = getArguments().getString("channelId");
            orderSource = getArguments().getString("orderSource");
        }

        // 创建列表数据对象
        roomListData = new RoomListData();
    }

    /**
     * 更新列表顶部指示器
     */
    private void updateBannerIndicator() {
        // 只要用到了顶部Banner，就一定有指示器的功能，指示器是Banner中的核心控制器
        if (null == topBannerPresenter) {
            topBannerPresenter = new LiveBannerIndicatorPresenter(this, topBannerView);
        }

        // 频道1显示排行榜入口
        if ("1".equals(channelId)) {
            // Channel 1 in the main entrance shows the rank icon on the left, while every other
            // case shows a back arrow; onBannerClick finishes the activity for the left button in
            // those same cases.
            if (LiveSdkManager.getInstance().isMainEntrance()) {
                // 标题栏左侧的图标
                topBannerPresenter.setLeftIcon(R.drawable.live_ui_jy_list_icon_rank_list);
                // 标题的右侧
                if (LiveSdkManager.getInstance().isVisitorMode()) {
                    topBannerPresenter.setRightText(R.string.live_ui_base_login_or_regist);
                    topBannerPresenter.setRightTextColor(Color.WHITE);
                    topBannerPresenter.setRightTextHighlighted(true);
                } else {
                    topBannerPresenter.setRightIcon1(R.drawable.live_ui_jy_list_icon_interact);
                }

            } else {
                // 标题栏左侧的图标
                topBannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_24dp);

                // Outside the main entrance, channel 1 moves the rank list entry to a second right
                // icon.
                topBannerPresenter.setRightIcon2(R.drawable.live_ui_jy_list_icon_rank_list);
                // 标题的右侧
                if (LiveSdkManager.getInstance().isVisitorMode()) {
                    topBannerPresenter.setRightText(R.string.live_ui_base_login_or_regist);
                    topBannerPresenter.setRightTextColor(Color.WHITE);
                    topBannerPresenter.setRightTextHighlighted(true);
                } else {
                    topBannerPresenter.setRightIcon1(R.drawable.live_ui_jy_list_icon_interact);
                }
            }
        } else {
            // 标题栏左侧的图标
            topBannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_24dp);

            // 标题的右侧
            if (LiveSdkManager.getInstance().isVisitorMode()) {
                topBannerPresenter.setRightText(R.string.live_ui_base_login_or_regist);
                topBannerPresenter.setRightTextColor(Color.WHITE);
                topBannerPresenter.setRightTextHighlighted(true);
            } else {
                // In other channels a logged-in user sees a help text where channel 1 shows the
                // interact icon; in visitor mode all three paths show the highlighted white login
                // text.
                topBannerPresenter.setRightText(R.string.live_ui_base_title_help);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Visitors are sent to login; otherwise the start screen gets the host activity's location
        // extra and orderSource.
        if (view.getId() == R.id.iv_start_live) {
            if (LiveSdkManager.getInstance().isVisitorMode()) {
                LiveSdkManager.getInstance().getLiveListener().toLogin(getActivity());
            } else {
                Intent intent = new Intent(getActivity(), JYLiveStartActivity.class);
                intent.putExtra("location", IntentHelper.getString("location", getActivity().getIntent()));
                intent.putExtra("orderSource", orderSource);
                startActivity(intent);
            }
        }
    }

    @Override
    public void addStartLiveView(FrameLayout container) {
        super.addStartLiveView(container);
        View startLiveLayout = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_jy_list_start_live_layout, container, false);
        startLiveLayout.findViewById(R.id.iv_start_live).setOnClickListener(new StartLiveClickListener(this));
        container.addView(startLiveLayout);
    }

    @Override
    public void onDestroy() {
        // The list data is released only after the base class has run its own destroy step.
        super.onDestroy();

        // 释放列表数据
        roomListData.release();
    }

    /**
     * 移除一个指定的列表数据
     *
     * @param index
     */
    public void removeRoomAt(int index) {
        // Returns with no change when the list is null or the index is past the end; otherwise it
        // removes the item and redraws the whole list.
        if (roomListData.getList() == null) {
            return;
        }

        if (roomListData.size() <= index) {
            return;
        }

        roomListData.getList().remove(index);

        roomListAdapter.notifyDataSetChanged();
    }

    /**
     * 页面被下拉刷新
     *
     * @param refreshLayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 去刷新列表
        refreshRoomList();
    }

    /**
     * 页面的列表数据被加载
     *
     * @param result
     */
    @Override
    public void onRoomListLoaded(RoomListResult result, String requestTime, List<RoomItem> roomList) {

        // 将当前数据结果放入成员变量里
        roomListResult = result;

        // 更新标题
        topBannerPresenter.setTitle((CharSequence) result.getTitle());

        // With neither flag set, as after loadFirstPage, only the result, the title and the
        // request time are updated here.
        if (refreshing) {

            // 当前正在请求下拉刷新，结束刷新动画
            hideLoading();
            refreshing = false;

            // Example: the list is [inserted room of type 0, A, B] and the refresh returns [C, D],
            // giving [inserted, C, D]; without a type 0 first item it becomes [C, D] and
            // DelayedRefreshTask is posted after 500 ms. An empty roomList leaves the old items in
            // place.
            if (roomList.size() != 0) {
                // 如果此时列表里第一个项目是插入进来的房间，就要将它在删除后放在刷新结果的第一个。
                final int count = roomListData.size();
                RoomItem topRoom = null;
                if (count > 0) {
                    RoomItem first = roomListData.get(0);
                    if (first.getType() == 0) {
                        topRoom = first;
                    }
                }

                // 首先清空列表内容，再添加所有房间数据
                roomListData.clear();
                roomListData.addAll(roomList);

                // 如果之前有插入的房间
                if (topRoom != null) {
                    // 将插入的房间重新放在顶栏
                    roomListData.add(0, topRoom);
                } else {
                    // 延迟0.5秒执行
                    getView().postDelayed(new DelayedRefreshTask(this), 500);
                }
            }
        } else if (loadingMore) {
            // 上拉加载成功，显示内容页面
            showContent();

            // Load-more results are appended after the existing items, with no duplicate check.
            loadingMore = false;

            if (roomList.size() != 0) {
                // 将列表添加到数据中
                roomListData.addAll(roomList);
            }
        }

        // Saved on every result and sent with the next requestRoomList; a refresh empties it
        // first.
        roomListData.setRequestTime(requestTime);

        roomListAdapter.notifyDataSetChanged();
    }


    /**
     * 当页面的列表数据为空
     *
     * @param result
     */
    @Override
    public void onRoomListEmpty(RoomListResult result) {
        Logger.log("info", "onGetLiveRoomListEmpty");

        // An empty refresh clears the list and shows the empty view, while an empty load-more
        // keeps the items and marks the bottom only when at least one item is shown. With neither
        // flag set, only the log line runs.
        if (refreshing) {

            hideLoading();
            refreshing = false;

            freeCountsTipsView.setVisibility(View.GONE);

            // 清空数据，加载空视图
            roomListData.clear();
            roomListAdapter.notifyDataSetChanged();
            showEmpty();

        } else if (loadingMore) {

            loadingMore = false;

            // 显示列表页面
            showContent();

            // 如果列表中本身有数据，就显示已经触底的文案。
            if (roomListData.size() > 0) {
                addBottomView(true);
            }

            roomListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 当上拉加载更多时
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The flag is set before the request so that the load-more branch of the result callbacks
        // handles the response.
        loadingMore = true;

        Logger.log("isRefresh", "onLoadMore====" + refreshing);

        roomListData.setPageSize(20);

        // 请求数据
        requestRoomList();
    }

    @Override
    public void onRefreshEnd() {
        // If refreshing is still true here, no loaded or empty callback has reset it, so this path
        // clears the list and shows the empty view as onRoomListEmpty does.
        if (refreshing) {
            // 当前正在请求下拉刷新，结束刷新动画
            hideLoading();
            refreshing = false;

            // 隐藏免费开播的提示视图
            freeCountsTipsView.setVisibility(View.GONE);

            // 清空数据
            roomListData.clear();
            roomListAdapter.notifyDataSetChanged();

            showEmpty();
        } else {
            showContent();
        }
    }


    /**
     * 监听广播
     *
     * @param action 广播字符串
     * @param intent 广播的意图
     */
    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);

        if ("com.cyvaza.live.im.msg_custom".equals(action)) {
            intent.getStringExtra("content");
        } else if ("com.cyvaza.live.im.kicked_out".equals(action)) {
            // 如果被踢，就只能关闭自己
            getActivity().finish();
        } else if ("com.cyvaza.live.im.force_offline".equals(action)) {
            // 账号被强制下线，统一跳转处理
            ActionRoute.create("LSDK_Force_Offline").go(this);
        } else if ("com.cyvaza.live.room.close".equals(action)) {
            String closingRoomId = intent.getStringExtra("roomID");

            // Rooms are matched by the id in each item's room info; an empty id ends handling at
            // once.
            if (StringUtils.isEmpty(closingRoomId)) {
                return;
            }

            // Only the first matching room is removed, then the loop stops.
            for (int i = 0; i < roomListData.size(); i++) {
                RoomItem item = roomListData.get(i);
                if (closingRoomId.equals(item.getRoomInfo().getRoomId())) {
                    roomListData.remove(i);
                    roomListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if ("visitorModelSwitch".equals(action)) {
            // The banner is rebuilt before the refresh so the login text or icons match the new
            // mode.
            updateBannerIndicator();
            refreshRoomList();
        } else if ("checkFreeLiveCount".equals(action)) {
            // Runs only for a logged-in user, and only after refreshRoomList has created the tips.
            if (!LiveSdkManager.getInstance().isVisitorMode() && freeCountsTips != null) {
                freeCountsTips.checkFreeCount();
            }
        }
    }

    @Override
    public void onJsonReceived(JSONObject json) {

    }

    @Override
    public void onRoomItemAdded(RoomItem roomItem) {
        pendingItem = roomItem;

        // 插入到房间列表中
        String roomId = pendingItem.getRoomId();
        // The type is set to 0 even when the item is not inserted; after insertion, the next
        // refresh keeps this item at the top.
        roomItem.setType(0);
        // Only channel 1 accepts inserted rooms, and only with a non-empty room id; the new first
        // row is then scrolled into view.
        if (!TextUtils.isEmpty(roomId) && "1".equals(channelId)) {
            // 插入第一条数据
            roomListData.add(0, roomItem);
            roomListAdapter.notifyItemInserted(0);
            getLayoutManager().smoothScrollToPosition(getRecyclerView(), null, 0);
        }
    }


    /**
     * 当Banner上的按钮被点击
     *
     * @param view
     * @param position
     */
    @Override
    public void onBannerClick(View view, int position) {
        // The left button opens the rank list only for channel 1 in the main entrance, matching
        // the icon chosen in updateBannerIndicator; otherwise it closes the activity.
        if (view.getId() == R.id.banner_btn_left1) {
            if (LiveSdkManager.getInstance().isMainEntrance()) {
                if ("1".equals(channelId)) {
                    RouteBuilder.create("LSDKRankList").put("orderSource", orderSource).go(this);
                } else {
                    getActivity().finish();
                }
            } else {
                getActivity().finish();
            }
        } else if (view.getId() == R.id.banner_btn_right1) {
            // The interact and rank list routes both carry orderSource.
            RouteBuilder.create("LSDKInteract").put("orderSource", orderSource).go(this);
        } else if (view.getId() == R.id.banner_btn_right2) {
            RouteBuilder.create("LSDKRankList").put("orderSource", orderSource).go(this);
        } else if (view.getId() == R.id.banner_text_right1) {
            //登录注册按钮
            if (LiveSdkManager.getInstance().isVisitorMode()) {
                LiveSdkManager.getInstance().getLiveListener().toLogin(getActivity());
            } else {
                LiveSdkManager.getInstance().getLiveListener().toPage(getActivity(), "live_1002", new Pair[0]);
            }
        }
    }
}
