/*
 * Shows one channel's live rooms in a pull-to-refresh, paged RecyclerView. initViews builds a
 * four-type adapter over LiveRoomDataList, the refresh layout and a load-more wrapper;
 * onActivityCreated must run after it, because it creates the loader and starts the first request.
 * The refreshing and loadingMore flags decide whether onRoomListLoaded and onRoomListEmpty replace
 * the rows, append them or do a first fill. The cursor from each response drives the next page.
 * Broadcasts remove closed rooms, finish the screen on kick-out, and rebuild the banner and reload
 * on a visitor-mode switch.
 */
package com.cyvaza.live.sdk.ui.livelist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.TemplateAdapter;
import syvelio.framework.adapter.template.ViewTypeResolver;
import syvelio.framework.loadmore.LoadMoreBuilder;
import syvelio.framework.loadmore.LoadMoreWrapper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;
import syvelio.framework.view.decoration.SpacingItemDecoration;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.jump.builder.WebJumpBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.framework.fragment.BaseFragment;
import com.cyvaza.live.sdk.ui.livelist.contract.LiveRoomListView;
import com.cyvaza.live.sdk.ui.livelist.data.LiveRoomDataList;
import com.cyvaza.live.sdk.ui.livelist.model.LiveListItem;
import com.cyvaza.live.sdk.ui.livelist.model.LiveRoomListData;
import com.cyvaza.live.sdk.ui.livelist.presenter.FreeCountTipsPresenter;
import com.cyvaza.live.sdk.ui.livelist.presenter.LiveRoomListLoader;
import com.cyvaza.live.sdk.ui.livelist.viewholder.LiveListAdvertViewHolder;
import com.cyvaza.live.sdk.ui.livelist.viewholder.LiveListChannelViewHolder;
import com.cyvaza.live.sdk.ui.livelist.viewholder.LiveListHeaderViewHolder;
import com.cyvaza.live.sdk.ui.livelist.viewholder.LiveListItemViewHolder;
import com.cyvaza.live.sdk.ui.livestart.LiveStartActivity;
import com.cyvaza.live.sdk.ui.widget.StartLiveClickListener;
import com.cyvaza.live.sdk.ui.widget.banner.BannerClickListener;
import com.cyvaza.live.sdk.ui.widget.banner.JYLiveBannerPresenter;

import java.util.List;

public class LiveRoomListFragmentOld extends BaseFragment implements View.OnClickListener, LiveRoomListView, BannerClickListener {


    private JYLiveBannerPresenter bannerPresenter;

    /**
     * Holds the list and handles pull-to-refresh; its own load-more is turned off.
     */
    private SmartRefreshLayout contentLayout;
    /**
     * Shown instead of contentLayout when a first load returns nothing.
     */
    private SmartRefreshLayout emptyLayout;
    private RecyclerView recyclerView;
    private TemplateAdapter adapter;
    /**
     * Wraps the adapter to add paging and the "no more" footer; paging is switched on and off
     * through its load state.
     */
    private LoadMoreWrapper refreshHelper;

    private LiveRoomListLoader listPresenter;
    /**
     * Backs the adapter and keeps the paging cursor and page size between requests.
     */
    private LiveRoomDataList listManager;

    private ImageView startLiveButton;

    private FreeCountTipsPresenter freeCountPresenter;

    private String channelId = "1";

    /**
     * Holds the data from the most recent onRoomListLoaded.
     */
    public LiveRoomListData roomInfo = new LiveRoomListData();

    //刷新状态
    private boolean refreshing = false;
    //加载更多状态
    private boolean loadingMore = false;

    /**
     * Replaced by the "orderSource" argument in onCreate and by setOrderSource, so it can become
     * null when the argument is missing.
     */
    public String orderSource = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channelId = getArguments().getString("channelId");
            orderSource = getArguments().getString("orderSource");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_ui_list_fragment_default;
    }

    @Override
    protected void initViews() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);

        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so the list does not pass its scrolls to a nested-scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, DensityUtil.dpToPx(getContext(), 5), 0, 0));

        listManager = new LiveRoomDataList();

        // Each row's view type comes from its item's getType. Types 1 to 4 map to header, room,
        // advert and channel holders, and no holder is registered for any other value.
        adapter = AdapterFactory.create(this, new ViewTypeResolver() {
            @Override
            public int getViewType(int index) {
                return listManager.getItem(index).getType();
            }
        }).register(1, LiveListHeaderViewHolder.class)
                .register(2, LiveListItemViewHolder.class)
                .register(3, LiveListAdvertViewHolder.class)
                .register(4, LiveListChannelViewHolder.class).setDataList(listManager).build();

        recyclerView.setAdapter(adapter);

        contentLayout = (SmartRefreshLayout) findView(R.id.pageContent);
        contentLayout.setFocusableInTouchMode(true);
        contentLayout.requestFocus();
        // Paging is handled by refreshHelper instead, so only pull-to-refresh stays on this
        // layout.
        contentLayout.setEnableLoadMore(false);
        contentLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshList();
            }
        });

        // Reaching the end of the list calls loadMore. The "no more" footer is enabled here, but
        // it only appears once setShowNoMore(true) is called.
        refreshHelper = LoadMoreBuilder.with(adapter).setShowNoMoreEnabled(true).setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMore(LoadMoreWrapper.LoadState state) {
                loadMore();
            }
        }).into(recyclerView);

        startLiveButton = (ImageView) findView(R.id.iv_start_live);
        // onClick below handles the R.id.iv_start_live id.
        startLiveButton.setOnClickListener(new StartLiveClickListener(this));

        emptyLayout = (SmartRefreshLayout) findView(R.id.empty_layout);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The banner is set up first because onRoomListLoaded writes the title through
        // bannerPresenter.
        bindBanner();

        listPresenter = new LiveRoomListLoader(this);

        // Created here; refreshList and onResume also create it if it is still null.
        freeCountPresenter = new FreeCountTipsPresenter(getActivity(), findView(R.id.banner_free_count_tips_layout));

        // The first page asks for 30 rows; loadMore switches to 20, and refreshList restores 30.
        listManager.setPageSize(30);

        // Both flags are false here, so the response takes the first-load branch, which clears the
        // list.
        requestList();

        // These events, and the local room-close event below, are handled in onBroadcast.
        registerReceivers("com.cyvaza.live.im.msg_custom",
                "com.cyvaza.live.im.chatroom_deleted",
                "com.cyvaza.live.im.kicked_out",
                "com.cyvaza.live.im.force_offline",
                "visitorModelSwitch",
                "checkFreeLiveCount");

        registerLocalReceiver("com.cyvaza.live.room.close");
    }

    private void bindBanner() {
        if (bannerPresenter == null) {
            bannerPresenter = new JYLiveBannerPresenter(this, rootView);
        }

        // Only channel "1" (the default) in tab mode puts the rank icon in the left slot. Every
        // other case puts a back arrow there, and onBannerItemClick mirrors this. On channels
        // other than "1", logged-in users see help text in the right text slot.
        if ("1".equals(channelId)) {
            if (LiveSdkManager.getInstance().isTabMode()) {
                bannerPresenter.setLeftImage(R.drawable.live_ui_list_icon_rank_list);
                if (LiveSdkManager.getInstance().isVisitorMode()) {
                    bannerPresenter.setRightText(R.string.live_ui_login_or_regist);
                    bannerPresenter.setRightTextColor(Color.WHITE);
                    bannerPresenter.setRightTextStyle(true);
                } else {
                    bannerPresenter.setRightImage(R.drawable.live_ui_list_icon_interact);
                }
            } else {
                bannerPresenter.setLeftImage(R.drawable.ic_arrow_back_white_24dp);
                bannerPresenter.setRightImage2(R.drawable.live_ui_list_icon_rank_list);

                if (LiveSdkManager.getInstance().isVisitorMode()) {
                    bannerPresenter.setRightText(R.string.live_ui_login_or_regist);
                    bannerPresenter.setRightTextColor(Color.WHITE);
                    bannerPresenter.setRightTextStyle(true);
                } else {
                    bannerPresenter.setRightImage(R.drawable.live_ui_list_icon_interact);
                }
            }
        } else {
            bannerPresenter.setLeftImage(R.drawable.ic_arrow_back_white_24dp);

            if (LiveSdkManager.getInstance().isVisitorMode()) {
                bannerPresenter.setRightText(R.string.live_ui_login_or_regist);
                bannerPresenter.setRightTextColor(Color.WHITE);
                bannerPresenter.setRightTextStyle(true);
            } else {
                bannerPresenter.setRightText(R.string.live_ui_title_help);
            }
        }
    }

    @Override
    public void onBroadcast(String event, Intent intent) {
        super.onBroadcast(event, intent);
        if ("com.cyvaza.live.im.msg_custom".equals(event)) {
            String content = intent.getStringExtra("content");
        } else if ("com.cyvaza.live.im.kicked_out".equals(event)) {
            getActivity().finish();
        } else if ("com.cyvaza.live.im.force_offline".equals(event)) {
            JumpBuilder.create("LSDK_Force_Offline").go(this);
        } else if ("com.cyvaza.live.room.close".equals(event)) {
            // Only the first row whose room id matches is removed before returning; an empty or
            // missing roomID changes nothing.
            String roomID = intent.getStringExtra("roomID");

            if (!StringUtils.isEmpty(roomID)) {
                for (int i = 0; i < listManager.getSize(); i++) {
                    if (roomID.equals(listManager.getItem(i).getLiveRoom().getRoomId())) {

                        listManager.remove(i);

                        // A full data-set change is signalled because every later row shifts up by
                        // one.
                        adapter.notifyDataSetChanged();

                        return;
                    }
                }
            }
        } else if ("visitorModelSwitch".equals(event)) {
            // A mode switch changes which banner buttons apply, so the banner is rebuilt and the
            // list reloads from the first page.
            bindBanner();

            refreshList();
        } else if ("checkFreeLiveCount".equals(event)) {
        }
    }

    @Override
    public void onBannerItemClick(View v, int id) {
        if (v.getId() == R.id.banner_btn_left1) {
            // Matches bindBanner: only tab mode on channel "1" has the rank icon in the left slot.
            // Everywhere else that slot is the back arrow.
            if (LiveSdkManager.getInstance().isTabMode()) {
                if ("1".equals(channelId)) {
                    WebJumpBuilder.create("LSDKRankList").put("orderSource", orderSource).go(this);
                } else {
                    getActivity().finish();
                }
            } else {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.banner_btn_right1) {
            WebJumpBuilder.create("LSDKInteract").put("orderSource", orderSource).go(this);
        } else if (v.getId() == R.id.banner_btn_right2) {
            WebJumpBuilder.create("LSDKRankList").put("orderSource", orderSource).go(this);
        } else if (v.getId() == R.id.banner_text_right1) {
            if (LiveSdkManager.getInstance().isVisitorMode()) {
                LiveSdkManager.getInstance().getHostBridge().goLogin(getActivity());
            } else {
                LiveSdkManager.getInstance().getHostBridge().openPage(getActivity(), "live_1002", new Pair[0]);
            }
        }
    }

    public void refreshList() {
        // Clearing loadingMore and the cursor makes the next response replace the list from the
        // start. Load-more stays off until that response re-enables it.
        refreshing = true;
        loadingMore = false;
        listManager.setCursor("");
        listManager.setPageSize(30);
        refreshHelper.getLoadState().setLoadMoreEnabled(false);
        requestList();

        // The free-count tips are created if missing, or refreshed only for logged-in users;
        // onResume repeats this step.
        if (freeCountPresenter == null) {
            freeCountPresenter = new FreeCountTipsPresenter(getActivity(), findView(R.id.banner_free_count_tips_layout));
        } else {
            if (!LiveSdkManager.getInstance().isVisitorMode()) {
                freeCountPresenter.refresh();
            }
        }
    }

    public void loadMore() {
        // refreshing is left alone, so if a refresh is still pending, its branch takes precedence
        // when the response arrives.
        loadingMore = true;
        listManager.setPageSize(20);
        requestList();
    }

    private void requestList() {
        // The refresh flag, cursor and page size all come from the current state, which
        // refreshList and loadMore set just before calling this.
        listPresenter.loadRoomList(this, channelId, listManager.getCursor(), refreshing, listManager.getPageSize(), this.orderSource);
    }

    @Override
    public void onRoomListLoaded(LiveRoomListData roomList, String nextCursor, List<LiveListItem> tempList) {
        // Any loaded response brings back the content view, even after an empty first load.
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        contentLayout.finishRefresh();

        roomInfo = roomList;

        bannerPresenter.setTitle((CharSequence) roomList.getTitle());

        // A refresh replaces the rows unless it came back empty, which keeps the old rows. A
        // load-more appends, or on an empty page turns paging off and shows "no more". A first
        // load clears the rows, then fills them or turns paging off.
        if (refreshing) {
            refreshHelper.getLoadState().setLoadMoreEnabled(true);

            refreshing = false;

            if (tempList.size() != 0) {
                listManager.clear();
                listManager.addAll(tempList);
            }
        } else if (loadingMore) {
            loadingMore = false;
            if (tempList.size() != 0) {
                listManager.addAll(tempList);
            } else {
                refreshHelper.getLoadState().setLoadMoreEnabled(false);
                refreshHelper.setShowNoMore(true);
            }
        } else {
            listManager.clear();

            if (tempList.size() != 0) {
                listManager.addAll(tempList);

                if (tempList.size() < listManager.getPageSize()) {
                }
            } else {
                refreshHelper.getLoadState().setLoadMoreEnabled(false);
            }
        }

        // Stored in every branch. For example, a first load of 30 rows with cursor "c1" makes the
        // next loadMore request 20 rows from "c1".
        listManager.setCursor(nextCursor);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setOrderSource(String orderId) {
        this.orderSource = orderId;
    }

    @Override
    public void onRoomListEmpty(LiveRoomListData data) {
        Logger.log("info","onGetLiveRoomListEmpty");

        contentLayout.finishRefresh();

        // An empty refresh keeps the old rows and re-enables paging. An empty load-more shows "no
        // more". An empty first load swaps to emptyLayout.
        if (refreshing) {
            refreshHelper.getLoadState().setLoadMoreEnabled(true);
            refreshing = false;
        } else {
            if (loadingMore) {
                loadingMore = false;//恢复加载更多的状态
                refreshHelper.getLoadState().setLoadMoreEnabled(false);//关闭加载更多
                refreshHelper.setShowNoMore(true);//显示暂无更多
                adapter.notifyDataSetChanged();
            } else {
                // The empty layout never pages, so only its refresh gesture stays available.
                emptyLayout.setEnableLoadMore(false);
                emptyLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRoomItemChanged(LiveListItem liveRoom) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (freeCountPresenter == null) {
            freeCountPresenter = new FreeCountTipsPresenter(getActivity(), findView(R.id.banner_free_count_tips_layout));
        } else {
            if (!LiveSdkManager.getInstance().isVisitorMode()) {
                freeCountPresenter.refresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The data list is released once, here, when the fragment is destroyed.
        listManager.release();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_start_live) {
            // Visitors are sent to login. Others start LiveStartActivity with the "location" taken
            // from the host activity's intent, plus orderSource.
            if (LiveSdkManager.getInstance().isVisitorMode()) {
                LiveSdkManager.getInstance().getHostBridge().goLogin(getActivity());
            } else {
                Intent intent = new Intent(getActivity(), LiveStartActivity.class);
                intent.putExtra("location", JumpParams.getParam("location", getActivity().getIntent()));
                intent.putExtra("orderSource", orderSource);
                startActivity(intent);
            }
        }
    }
}
