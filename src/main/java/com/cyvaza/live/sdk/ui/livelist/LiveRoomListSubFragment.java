/*
 * Shows one channel's live room list and merges each page of results into a shared list model that
 * backs the adapter. Arguments set the channel and order source; becoming visible with an empty
 * list starts a refresh, and pulling up requests the next page with the saved cursor. Results
 * arrive through the LiveRoomListView callbacks, where the isRefreshing and isLoadingMore flags
 * decide whether the page replaces the list or is appended. Broadcasts remove closed rooms, close
 * the screen or reload the list. The float, top and tail containers hold a billboard advert, a
 * free-count tip bar and a start-live button.
 */
package com.cyvaza.live.sdk.ui.livelist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.app.base.template.listener.PageVisibilityListener;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.TemplateAdapter;
import syvelio.framework.adapter.template.ViewTypeResolver;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.builder.JumpBuilder;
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
import com.cyvaza.live.sdk.ui.livelist.contract.LiveRoomListView;
import com.cyvaza.live.sdk.ui.livelist.data.LiveRoomDataList;
import com.cyvaza.live.sdk.ui.livelist.presenter.ChannelLoader;
import com.cyvaza.live.sdk.ui.livelist.presenter.FreeCountTipsPresenter;
import com.cyvaza.live.sdk.ui.livelist.presenter.LiveRoomListLoader;
import com.cyvaza.live.sdk.ui.livelist.viewholder.LiveLinkMicMatchListItemViewHolder;
import com.cyvaza.live.sdk.ui.livelist.viewholder.LiveListAdvertViewHolder;
import com.cyvaza.live.sdk.ui.livelist.viewholder.LiveListChannelViewHolder;
import com.cyvaza.live.sdk.ui.livelist.viewholder.LiveListHeaderViewHolder;
import com.cyvaza.live.sdk.ui.livelist.viewholder.LiveListItemViewHolder;
import com.cyvaza.live.sdk.ui.livelist.viewholder.LiveListItemViewHolder_Matchmaker;
import com.cyvaza.live.sdk.ui.livelist.viewholder.LiveListOfficialServiceViewHolder;
import com.cyvaza.live.sdk.ui.livestart.LiveStartActivity;
import com.cyvaza.live.sdk.ui.widget.StartLiveClickListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 直播间列表子Fragment
 */
public class LiveRoomListSubFragment extends JYLiveRefreshLoadMoreFragment implements View.OnClickListener, LiveRoomListView {

    /**
     * Built in createAdapter, which picks each row's holder from the item's liveType; it is
     * notified after every change to dataManager.
     */
    private TemplateAdapter adapter;

    /**
     * Backs the adapter and keeps the page size and the load-more cursor that loadRoomList sends
     * with each request.
     */
    private LiveRoomDataList dataManager;

    private LiveRoomListLoader loader;

    private ChannelLoader channelLoader;

    /**
     * Last recommend item passed to onGetRecommendItem.
     */
    private LiveListItem selectedItem;

    //免费次数提示
    private FreeCountTipsPresenter freeCountsTipPresenter;
    /**
     * Created hidden in initTopContainer and handed to FreeCountTipsPresenter the first time a
     * page loads successfully.
     */
    private View freeCountsTipView;

    // 接口请求的频道ID, 标注是哪个频道
    private String channelId = "1";

    //频道名称
    public String channelName = "";

    //订单来源
    public String orderSource = "";

    // 返回的参数列表
    public LiveRoomListData listData = new LiveRoomListData();

    /**
     * These two flags tell the result callbacks whether to replace the list or append to it;
     * isRefreshing is also sent with the request.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    /**
     * Container for the floating billboard; its close button hides this whole view, not just the
     * billboard.
     */
    private View advertView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bundle.getString gives null for a missing key, so an argument bundle without a key
        // replaces that field's default with null.
        if (getArguments() != null) {
            channelId = getArguments().getString("channelId");
            orderSource = getArguments().getString("orderSource");
            channelName = getArguments().getString("channelName");
        }

        dataManager = new LiveRoomDataList();
        loader = new LiveRoomListLoader(this);

        setPageVisibilityListener(new PageVisibilityListener(this) {
            @Override
            public void onVisible() {

                // isAutoRefresh returns false, so this is the first load: it runs only while the
                // list is empty, and returning to a filled page does not reload it.
                if (dataManager.size() == 0) {
                    getRefreshLayout().autoRefresh();
                }
                LiveSdkManager.getInstance().getEventListener().onPageStart(getContext(), "live_1002", channelName, channelId);
            }

            @Override
            public void onInvisible() {

                LiveSdkManager.getInstance().getEventListener().onPageEnd(getContext(), "live_1002", channelName, channelId);
            }
        });

    }

    @Override
    public void onPageStatusChanged(JSONObject pageStatus) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // loadAdvertData uses this loader to fetch the recommend item after a refresh.
        channelLoader = new ChannelLoader(this);

        // The first page asks for 30 rooms; onLoadMore switches to 20 and reloadList sets 30
        // again.
        dataManager.setPageSize(30);

        // Each action is handled in onReceiveBroadcast; the room-close action is registered
        // separately.
        registerActions("com.cyvaza.live.im.msg_custom", "com.cyvaza.live.im.chatroom_deleted", "com.cyvaza.live.im.kicked_out",
                "com.cyvaza.live.im.force_offline", "visitorModelSwitch", "checkFreeLiveCount");

        registerAction("com.cyvaza.live.room.close");


        new AdvertLoader().load(this, "live_1001_2");
    }

    @Override
    public void initFloatContainer(FrameLayout content) {
        super.initFloatContainer(content);

        // The advert is a 70dp square with 10dp margins, pinned to the right edge and centred
        // vertically over the list.
        int shortEdge = DensityUtil.dpToPx(getActivity(), 70f);
        int padding = DensityUtil.dpToPx(getActivity(), 10f);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(shortEdge, shortEdge);
        params.setMargins(padding, padding, padding, padding);
        params.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        // 加载广告
        advertView = View.inflate(getActivity(), R.layout.live_ui_room_advert_linear, null);
        final LiveUIBillBoardLayout billBoardLayout = (LiveUIBillBoardLayout) advertView.findViewById(R.id.live_room_billboard);
        final ImageView closeAdvert = (ImageView) advertView.findViewById(R.id.live_room_billboard_close);

        content.addView(advertView, params);

        billBoardLayout.loadForFragment(this, "live_1001_3");
        // The billboard is hidden when loading fails or returns nothing; when it shows, both it
        // and its close button stay hidden in visitor mode.
        billBoardLayout.setAdvertShowStatusListener(new LiveUIBillBoardLayout.AdvertShowStatusListener() {
            @Override
            public void onLoadFailed() {
                billBoardLayout.setVisibility(View.GONE);
            }

            @Override
            public void onEmpty() {
                billBoardLayout.setVisibility(View.GONE);
            }

            @Override
            public void onShow() {
                if (LiveSdkManager.getInstance().isVisitorMode()) {
                    billBoardLayout.setVisibility(View.GONE);
                    closeAdvert.setVisibility(View.GONE);
                } else {
                    billBoardLayout.setVisibility(View.VISIBLE);
                    closeAdvert.setVisibility(View.VISIBLE);
                }
            }
        });

        // 广告关闭
        closeAdvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                advertView.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void initHeadContainer(FrameLayout head) {
        super.initHeadContainer(head);
    }

    @Override
    public void initTopContainer(FrameLayout container) {

        // 免费次数提示条，默认隐藏
        freeCountsTipView = LayoutInflater.from(getContext()).inflate(R.layout.live_ui_list_free_counts_tips_banner, container, false);
        container.addView(freeCountsTipView);
        freeCountsTipView.setVisibility(View.GONE);
    }

    // 设置列表排列规则
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        RecyclerView.LayoutManager layoutManager;
        // Channel "9" uses a two-column grid on a grey background; every other channel, including
        // a null id, gets one column on white.
        if ("9".equals(channelId)) {
            getRecyclerView().setBackgroundColor(getResColor(R.color.live_ui_color_f3f3f3));
            layoutManager = new GridLayoutManager(getContext(), 2);
        } else {
            getRecyclerView().setBackgroundColor(getResColor(R.color.live_ui_color_ffffff));
            layoutManager = new LinearLayoutManager(getContext());
        }
        return layoutManager;
    }

    // 设置列表适配器
    @Override
    public RecyclerView.Adapter createAdapter() {

        // The view type is the item's liveType: 0 recommend or official, 1 header, 2 room, 3
        // advert, 4 channel, 5 link-mic match, 6 matchmaker.
        adapter = AdapterFactory.create(this, new ViewTypeResolver() {
            @Override
            public int getViewType(int position) {
                return dataManager.getItem(position).getLiveType();
            }
        })
                .addViewHolder(0, LiveListOfficialServiceViewHolder.class)
                .addViewHolder(1, LiveListHeaderViewHolder.class)
                .addViewHolder(2, LiveListItemViewHolder.class)
                .addViewHolder(5, LiveLinkMicMatchListItemViewHolder.class)
                .addViewHolder(6, LiveListItemViewHolder_Matchmaker.class)
                .addViewHolder(3, LiveListAdvertViewHolder.class)
                .addViewHolder(4, LiveListChannelViewHolder.class)
                .setDataList(dataManager)
                .build();
        return adapter;
    }

    @Override
    public void initTailContainer(FrameLayout tail) {
        super.initTailContainer(tail);

        View startLiveView = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_list_start_live_layout, tail, false);
        View startLiveButton = startLiveView.findViewById(R.id.iv_start_live);
        startLiveButton.setOnClickListener(new StartLiveClickListener(this));

        tail.addView(startLiveView);
    }

    @Override
    public View createEmptyView(PageStatusLayout psl) {

        // 显示一个空的数据界面，一般为没有数据的时候，显示，比如：往回网络请求。返回空了。背后提示
        View empty = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_list_empty_layout, psl, false);
        ((TextView) empty.findViewById(R.id.tv_refresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNormalStatus();
                getRefreshLayout().autoRefresh();
            }
        });
        return empty;
    }

    @Override
    public View createErrorView(PageStatusLayout psl) {

        // 显示一个错误的界面，一般为网络请求失败的时候，显示错误样式
        View error = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_list_empty_layout, psl, false);
        ((TextView) error.findViewById(R.id.tv_refresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNormalStatus();
                getRefreshLayout().autoRefresh();
            }
        });
        return error;
    }

    @Override
    public void initLoadingContainer(FrameLayout mLoadingStatusContainer) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        // Keeps the cursor stored by the last successful result, so this request continues from
        // where that page ended.
        isLoadingMore = true;
        Logger.debug("isRefresh", "onLoadMore====" + isRefreshing);
        dataManager.setPageSize(20);

        loadRoomList();
    }


    @Override
    public boolean isAutoRefresh() {
        // Turned off so the first load waits for onVisible instead of running while the page is
        // hidden.
        return false;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

        reloadList();
    }

    private void reloadList() {

        // An empty cursor makes the request start from the first page; clearing the no-more flag
        // lets pull-up work again after an earlier end of list.
        setNoMoreData(false);
        isRefreshing = true;
        dataManager.setLoadMoreDate("");
        dataManager.setPageSize(30);
        loadRoomList();
    }

    // 显示免费次数提示
    private void showFreeCountsTip() {
        // The first call only creates the presenter; later calls update it unless the app is in
        // visitor mode.
        if (freeCountsTipPresenter == null) {
            freeCountsTipPresenter = new FreeCountTipsPresenter(getActivity(), freeCountsTipView);
        } else {
            if (!LiveSdkManager.getInstance().isVisitorMode()) {
                freeCountsTipPresenter.update();
            }
        }
    }

    /**
     * 加载广告数据
     */
    private void loadAdvertData() {

        channelLoader.load(this, orderSource);
    }

    /**
     * 加载直播间列表数据
     */
    private void loadRoomList() {

        loader.loadRoomList(this, channelId, dataManager.getPageSize(), isRefreshing, dataManager.getLoadMoreDate(), orderSource);
    }


    /**
     * 直播列表数据拉取完成
     *
     * @param roomListData
     * @param room
     */
    @Override
    public void onGetLiveRoomListSuccess(LiveRoomListData roomListData, String loadMoreDateValue, List<LiveListItem> room) {
        this.listData = roomListData;
        // A refresh with rooms replaces the list: a liveType 0 recommend item already at the head
        // is kept and put back at position 0, and if there is none the recommend item is requested
        // 500ms later. For example [R, a, b] refreshed with [c, d] becomes [R, c, d]. A refresh
        // with no rooms leaves the old list in place.
        if (isRefreshing) {

            finishRefresh();
            isRefreshing = false;
            if (room.size() != 0) {
                // 如果频道列表中，第一个数据是推荐频道列表（官方数据），需要临时保存下来

                LiveListItem temp = null;
                if (dataManager.size() > 0 && dataManager.getItem(0).getLiveType() == 0) {
                    temp = ((LiveListItem) (dataManager.getItem(0)));
                }

                // 马上清空所有列表数据
                dataManager.clear();
                // 向列表装入新数据
                dataManager.addAll(room);

                if (temp != null) {
                    // 列表插入队头顺序
                    dataManager.add(0, temp);
                } else {
                    // 否则延迟加载
                    getView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadAdvertData();
                        }
                    }, 500);
                }
            }
        } else if (isLoadingMore) {

            finishLoadMore();
            isLoadingMore = false;

            // A load-more page is appended after the current items.
            if (room.size() != 0) {

                dataManager.addAll(room);
            }
        }

        // 设置下次分页
        dataManager.setLoadMoreDate(loadMoreDateValue);
        // A full notify is used because a refresh may replace every row.
        adapter.notifyDataSetChanged();

        showFreeCountsTip();
    }

    @Override
    public void onOrderSourceUpdated(String orderSource) {

        // Copies the value into the parent so pages it builds later get it; the parent must be a
        // LiveRoomListSubParentFragment or the cast throws.
        this.orderSource = orderSource;
        ((LiveRoomListSubParentFragment) getParentFragment()).orderSource = orderSource;
    }

    /**
     * 直播列表为空
     *
     * @param roomListData
     */
    @Override
    public void onGetLiveRoomListEmpty(LiveRoomListData roomListData) {

        Logger.debug("info", "onGetLiveRoomListEmpty");
        // An empty refresh clears the list, hides the tip bar and shows the empty view. An empty
        // load-more marks the end of data only if the list already has rows.
        if (isRefreshing) {

            isRefreshing = false;
            finishRefresh();
            freeCountsTipView.setVisibility(View.GONE);

            dataManager.clear();
            adapter.notifyDataSetChanged();

            showEmptyStatus();

        } else if (isLoadingMore) {

            isLoadingMore = false;
            finishLoadMore();

            if (dataManager.size() > 0) {
                setNoMoreData(true);
            }

            adapter.notifyDataSetChanged();

        }
    }

    // 加载推荐
    @Override
    public void onGetRecommendItem(LiveListItem recommendData) {
        selectedItem = recommendData;

        String pageName = recommendData.getPageName();
        // Forcing liveType 0 maps the item to the official-service holder and lets the refresh
        // branch find it at the head and keep it.
        recommendData.setLiveType(0);

        // 如果推荐部分有数据，并且是频道 "1"
        if (!TextUtils.isEmpty(pageName) && "1".equals(channelId)) {
            // Only channel "1" shows the recommend item, and only when it has a page name; other
            // channels just record it.
            dataManager.add(0, recommendData);
            adapter.notifyItemInserted(0);
            // Scrolls to the top so the newly inserted head row is seen.
            getLayoutManager().smoothScrollToPosition(getRecyclerView(), null, 0);
        }
    }

    @Override
    public void onReceiveBroadcast(String action, Intent data) {
        super.onReceiveBroadcast(action, data);

        if ("com.cyvaza.live.im.msg_custom".equals(action)) {

            data.getStringExtra("content");
        } else if ("com.cyvaza.live.im.kicked_out".equals(action)) {

            getActivity().finish();
        } else if ("com.cyvaza.live.im.force_offline".equals(action)) {

            JumpBuilder.create("LSDK_Force_Offline").go(this);

        } else if ("com.cyvaza.live.room.close".equals(action)) {

            // Removes the first row whose room id matches and stops there; a missing id is
            // ignored.
            String roomID = data.getStringExtra("roomID");
            if (StringUtils.isEmpty(roomID)) {
                return;
            }

            for (int i = 0; i < dataManager.size(); i++) {
                String sid = dataManager.getItem(i).getLiveRoom().getRoomId();

                if (roomID.equals(sid)) {
                    dataManager.remove(i);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        } else if ("visitorModelSwitch".equals(action)) {

            // 访客模式切换，刷新页面
            ((LiveRoomListSubParentFragment) getParentFragment()).notifyParentRefresh();
            reloadList();

        } else if ("checkFreeLiveCount".equals(action)) {

            // 免费直播次数提醒
            if (freeCountsTipPresenter != null) {
                freeCountsTipPresenter.update();
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the list model when the fragment is destroyed.
        dataManager.release();
    }

    @Override
    public void onClick(View v) {

        // The event is sent only when a listener is set. In visitor mode the listener handles the
        // start; otherwise the start activity opens with the host intent's location and the
        // current order source.
        if (v.getId() == R.id.iv_start_live) {

            // 直播大厅底部按钮事件
            if (LiveSdkManager.getInstance().getEventListener() != null) {
                LiveSdkManager.getInstance().getEventListener().onEvent(getActivity(), "Livemain_botton", "", channelId);
            }

            if (LiveSdkManager.getInstance().isVisitorMode()) {
                LiveSdkManager.getInstance().getEventListener().onVisitorStartLive(getActivity());
            } else {

                // 跳转到开播页面
                Intent intent = new Intent(getActivity(), LiveStartActivity.class);
                intent.putExtra("location", JumpParams.get("location", getActivity().getIntent()));
                intent.putExtra("orderSource", orderSource);
                startActivity(intent);
            }
        }
    }


    public void removeItem(int position) {
        // Removes a row by index from the backing list; an index past the end is ignored.
        if (dataManager.getList() != null && dataManager.size() > position) {
            dataManager.getList().remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    public String getChannelId() {
        return channelId;
    }
}
