/*
 * Shows a bottom panel that lists a room's online users, loads them page by page through
 * OnlineNumberPresenter, and stops at 100 rows. initPanel sets up the views and list, then sends
 * the first request as a refresh. Pull-down refresh goes back to page 1, and the load-more footer
 * asks for the next page. OnlineNumberPageState is shared by both paths and by the adapter: its
 * refreshing flag tells onDataLoaded and onLoadError whether to replace or append, and its page
 * number moves forward after each successful load. Results arrive through the LiveListCallback
 * methods, which stop the refresh animation, show or hide the footer and notify the adapter.
 */
package com.cyvaza.common.live.sdk.hw.ui.videoliveroom.panel;

import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.effect.embed.panel.EmbedBottomPanel;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreBuilder;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.framework.refresh2.listener.OnRefreshListener;

import com.cyvaza.common.live.hw.ui.R;
import com.cyvaza.common.live.protocol.model.LiveUser;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.callback.LiveListCallback;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.model.OnlineNumberPageState;
import com.cyvaza.common.live.sdk.hw.ui.liveroom.presenters.subPresenter.audience.online.OnlineNumberPresenter;
import com.cyvaza.common.live.sdk.hw.ui.videoliveroom.holder.HWVideoLiveOnlineNumberViewHolder;

import java.util.List;

/**
 * 直播间在线用户列表面板
 */
public class HWVideoLiveOnlineNumberPanel extends EmbedBottomPanel implements LoadMoreAdapter.OnLoadMoreListener, OnRefreshListener, LiveListCallback {

    private String title;
    private MageFragment fragment;

    /**
     * 是否展示返回按钮
     */
    private Boolean backVisible;

    /**
     * Sent together with roomId on every page request.
     */
    private String userId;

    private String roomId;

    private TextView titleView;
    private ImageView backButton;
    private AdapterForFragment adapter;
    private PageStatusLayout pageStatusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OnlineNumberPageState pageState;
    private LoadMoreAdapter loadMoreAdapter;

    private OnlineNumberPresenter presenter;

    /**
     * Each constructor builds the panel on the fragment's activity, so the fragment must be
     * attached when the panel is created.
     */
    public HWVideoLiveOnlineNumberPanel(@NonNull MageFragment mageFragment, String title, String roomId, boolean backVisible, String userId) {
        super(mageFragment.getActivity());
        this.fragment = mageFragment;
        this.title = title;
        this.roomId = roomId;
        this.backVisible = backVisible;
        this.userId = userId;
    }

    public HWVideoLiveOnlineNumberPanel(MageFragment mageFragment, AttributeSet attrs, String title, String roomId, boolean backVisible, String userId) {
        super(mageFragment.getActivity(), attrs);
        this.fragment = mageFragment;
        this.title = title;
        this.roomId = roomId;
        this.backVisible = backVisible;
        this.userId = userId;
    }

    public HWVideoLiveOnlineNumberPanel(MageFragment mageFragment, AttributeSet attrs, int defStyleAttr, String title, String roomId, boolean backVisible, String userId) {
        super(mageFragment.getActivity(), attrs, defStyleAttr);
        this.fragment = mageFragment;
        this.title = title;
        this.roomId = roomId;
        this.backVisible = backVisible;
        this.userId = userId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hw_live_ui_online_number_panel;
    }

    @Override
    public void setEmbedLevel(int i_Level) {
        // Ignores the requested level and always passes 4.
        super.setEmbedLevel(4);
    }

    @Override
    public void onBackClick() {
        dismissPanel();
    }

    @Override
    public void onCloseClick() {
        dismissPanel();
    }

    @Override
    public void initPanel() {
        initViews();
        initList();
        // Runs after initViews, which is where titleView is assigned.
        titleView.setText(title);

        // The presenter has to exist before the first request, because requestOnlineNumbers calls
        // it.
        presenter = new OnlineNumberPresenter(this);

        //首次请求按刷新处理
        pageState.setRefreshing(true);

        // Because refreshing is set, the first result takes the refresh branch of onDataLoaded,
        // which clears the data and calls finishRefresh.
        requestOnlineNumbers();
    }

    @Override
    public void onRelease() {

    }

    private void initViews() {
        backButton = (ImageView) findViewById(com.cyvaza.common.live.hw.ui.R.id.iv_panel_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        pageStatusLayout = (PageStatusLayout) findViewById(com.cyvaza.common.live.hw.ui.R.id.abt_page_status);
        refreshLayout = (SmartRefreshLayout) findViewById(com.cyvaza.common.live.hw.ui.R.id.fate_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.fate_recycler);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPanel();
            }
        });
        if (backVisible) {
            backButton.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden button takes no space in the header.
            backButton.setVisibility(GONE);
        }
    }

    private void initList() {
        pageState = new OnlineNumberPageState();

        refreshLayout.setOnRefreshListener(this);
        // Pull-up loading on the refresh layout is turned off, so paging happens only through the
        // LoadMoreAdapter footer set up below.
        refreshLayout.setEnableLoadMore(false);

        recyclerView.setTag("online_number_refresh_target");
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));

        // Every position reports type 0, which matches the one holder registered for 0. Rows come
        // from pageState, so changes to it appear after notifyDataSetChanged.
        this.adapter = AdapterFactory.forFragment(fragment, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int i_Position) {
                return 0;
            }
        }).setDataSource(pageState)
                .registerViewHolder(0, HWVideoLiveOnlineNumberViewHolder.class)
                .build();

        // Load more starts disabled with the footer hidden. onDataLoaded turns it on only after a
        // page of at least 10 users arrives.
        loadMoreAdapter = LoadMoreBuilder.wrap(adapter)
                .setFooterLayout(R.layout.hw_live_ui_online_number_load_more_hint)
                .setLoadMoreEnabled(false)
                .setFooterVisible(false)
                .setOnLoadMoreListener((LoadMoreAdapter.OnLoadMoreListener) this)
                .into(recyclerView);
    }

    /**
     * 请求网络数据
     */
    private void requestOnlineNumbers() {
        // Sends the current page from pageState. onRefresh resets it to 1 and onDataLoaded moves
        // it forward after each success.
        presenter.requestOnlineUsers(fragment, userId, roomId, pageState.getPage());
    }

    // ---------------- 下拉刷新 + 上拉加载更多 ----------------
    @Override
    public void onLoadMore(LoadMoreAdapter.LoadMoreController controller) {
        // Turning load more off before the request stops the footer from asking for the same page
        // again while this one is pending. onDataLoaded turns it back on when a full page returns.
        controller.setLoadMoreEnabled(false);
        // With refreshing cleared, the result is appended instead of replacing the list.
        pageState.setRefreshing(false);
        requestOnlineNumbers();
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback callback) {
        pageState.setRefreshing(true);
        // Resetting to page 1 with refreshing on makes the reply replace the whole list.
        pageState.setPage(1);
        requestOnlineNumbers();
    }

    // ---------------- 数据请求回调 ----------------
    @Override
    public void onDataLoaded(List<LiveUser> attentionUserList) {
        //请求成功后，先关掉下拉刷新动画
        if (pageState.isRefreshing()) {
            // The list is cleared here rather than in onRefresh, so the old rows stay on screen
            // until new data arrives.
            pageState.clearData();
            // Puts back the load-more hint footer, in case an earlier load had switched it to the
            // limit hint.
            loadMoreAdapter.setFooterLayout(R.layout.hw_live_ui_online_number_load_more_hint);
            refreshLayout.finishRefresh();
        }

        //处理加载更多
        if (attentionUserList.size() < 10) {
            loadMoreAdapter.setLoadMoreEnabled(false);
            loadMoreAdapter.setFooterVisible(false);
        } else {
            loadMoreAdapter.setLoadMoreEnabled(true);
        }

        // Rows are added only up to the cap of 100, and paging stops once the cap is reached.
        //添加数据
        int room = Math.max(0, 100 - pageState.getDataSize());
        pageState.addData(attentionUserList.size() > room ? attentionUserList.subList(0, room) : attentionUserList);
        //页码自增
        pageState.nextPage();
        // This check runs after the page-size check, so at 100 rows it overrides the load-more
        // enabling done above.
        if (pageState.getDataSize() >= 100) {
            //最多展示100个用户，不再分页
            loadMoreAdapter.setFooterLayout(R.layout.hw_live_ui_online_number_limit_hint);
            loadMoreAdapter.setLoadMoreEnabled(false);
            loadMoreAdapter.setFooterVisible(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMsg) {
        // A request failure is handled like a load error, depending on refresh or load-more.
        onLoadError();
    }

    @Override
    public void onLoadError() {
        // If a refresh fails, the animation stops and the error view goes into the status layout,
        // but rows already loaded are not cleared. If a load-more fails, loading stays off and the
        // footer is shown with whichever layout it currently has.
        if (pageState.isRefreshing()) {
            refreshLayout.finishRefresh();
            showErrorView();
        } else {
            loadMoreAdapter.setLoadMoreEnabled(false);
            loadMoreAdapter.setFooterVisible(true);
            adapter.notifyDataSetChanged();
        }
    }

    // ---------------- 请求错误 ----------------

    private void showErrorView() {
        // Removing the old children first keeps repeated failures from stacking several error
        // views.
        pageStatusLayout.removeAllViews();
        View errorProperty = View.inflate(getContext(), R.layout.hw_live_ui_common_error_layout, null);
        ((ImageView) errorProperty.findViewById(R.id.iv_no_data)).setImageResource(R.drawable.hw_live_ui_common_icon_error);
        ((TextView) errorProperty.findViewById(R.id.tv_no_desc)).setText(R.string.live_ui_base_data_error_hint);
        pageStatusLayout.addView(errorProperty);
    }

}
