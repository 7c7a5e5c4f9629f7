/*
 * Shows a paged list of watched entries inside a pull-to-refresh layout, and shows a no-data view
 * with a room button when the first page is empty. loadData delegates to WatchedPresenter, and the
 * public showRankData applies each page. Entries, the page counter and the has-more flag live in
 * the WatchedManager singleton, which the adapter also reads. A page-1 result rebuilds the list
 * view. A result titled "2" opens a gift layer and blurs the list into an overlay, and any other
 * title closes the layer. An IM custom broadcast with status s6 also closes it.
 */
package com.cyvaza.live.sdk.ui.Interact.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.adapter.recycler.HolderAdapter;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.loadmore.LoadMoreBuilder;
import syvelio.framework.loadmore.LoadMoreWrapper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.builder.WebJumpBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtils;

import com.cyvaza.live.protocol.LiveMessageParser;
import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.event.LinkStatusEvent;
import com.cyvaza.live.sdk.ui.Interact.data.WatchedManager;
import com.cyvaza.live.sdk.ui.Interact.holder.WatchedHolder;
import com.cyvaza.live.sdk.ui.Interact.layer.GiftLayerHelper;
import com.cyvaza.live.sdk.ui.Interact.presenter.WatchedPresenter;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankOtherBean;
import com.cyvaza.live.sdk.ui.widget.blurkit.BlurKit;

import java.util.List;

public class WatchedListFragment extends MageFragment {

    // 页面内容
    private FrameLayout contentLayout;
    /**
     * Footer wrapper around adapter. It is created only by showRankList, so the refresh listener
     * checks it for null.
     */
    private LoadMoreWrapper loadMoreAdapter;

    // 页面状态布局
    private PageStatusLayout pageStatusLayout;

    // 刷新控件
    private SmartRefreshLayout refreshLayout;

    // 布局内的recycler
    private RecyclerView recyclerView;
    /**
     * Constructed with this fragment in onViewCreated, before the first loadData call.
     */
    private WatchedPresenter presenter;
    /**
     * Recreated on every showRankList call over the WatchedManager data source.
     */
    private HolderAdapter adapter;
    // 房间ID
    private String roomId = "";

    /**
     * Set when the gift layer is dismissed, so the next onResume reloads from page 1.
     */
    private boolean reloadOnResume = false;

    // 弹层
    private FrameLayout layerLayout;

    // 弹层管理类
    private GiftLayerHelper layerManager;

    /**
     * Overlay that receives the blurred list snapshot while a title-"2" layer is shown.
     */
    private ImageView blurImage;
    // 是否需要模糊
    private String sourceType = "";

    // 是否已模糊
    private boolean blurred = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.live_ui_fragment_watched_list, container, false);

        // Makes onBroadcastReceived receive custom IM messages.
        registerBroadcast("com.cyvaza.live.im.msg_custom");
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 记录订单来源
        WatchedManager.getInstance().setOrderSource(JumpParams.get("orderSource", getActivity().getIntent()));
        layerManager = new GiftLayerHelper();
        contentLayout = (FrameLayout) view.findViewById(R.id.watched_content);
        layerLayout = (FrameLayout) view.findViewById(R.id.watch_layer);
        blurImage = (ImageView) view.findViewById(R.id.blur_image);
        pageStatusLayout = (PageStatusLayout) view.findViewById(R.id.watched_status);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.watched_refresh);
        // Bottom paging is handled by the LoadMoreWrapper footer, so the refresh layout handles
        // only pull-down.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Disables the footer while page 1 reloads so no next-page request overlaps. A
                // page-1 result re-enables it.
                if (loadMoreAdapter != null) {
                    loadMoreAdapter.getController().setLoadMoreEnabled(false);
                }
                loadData(true);
            }
        });

        presenter = new WatchedPresenter(this);

        // Initial request, placed after presenter is assigned.
        loadData(true);
    }

    /**
     * 显示列表布局
     */
    private void showRankList() {
        // Removes the current list or no-data view so only the new list remains.
        contentLayout.removeAllViews();
        View rankListView = View.inflate(getActivity(), R.layout.live_ui_view_rank_list, null);
        recyclerView = (RecyclerView) rankListView.findViewById(R.id.ranklist_recycler);
        // 设置滑动刷新
        recyclerView.setTag("refresh_target");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // 设置适配器
        adapter = new HolderAdapter(this) {
            @Override
            public int getViewType(int viewType) {
                return 0;
            }
        }.setDataSource(WatchedManager.getInstance())
                .registerHolder(0, WatchedHolder.class)
                .build();
        // Unlike the subscriber list, only a no-more layout is configured here.
        loadMoreAdapter = LoadMoreBuilder.wrap(adapter)
                .setNoMoreLayout(R.layout.live_ui_load_more_live_no_more)
                .setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreWrapper.LoadMoreController loader) {
                        Logger.log("onLoadMore");
                        // hasMore is cleared by showRankData whenever a result has an empty
                        // nickname.
                        if (WatchedManager.getInstance().hasMore()) {
                            Logger.log("加载更多数据");
                            loadData(false);
                        } else {
                            Logger.log("没有更多数据");
                            // Ends paging by disabling the footer, showing the no-more layout and
                            // notifying the adapter so it redraws.
                            loader.setLoadMoreEnabled(false);
                            loadMoreAdapter.showNoMore(true);
                            adapter.notifyDataChanged();
                        }
                    }
                }).into(recyclerView);
        contentLayout.addView(rankListView);
    }

    /**
     * 加载数据
     *
     * @param isRefresh 是否是刷新
     */
    private void loadData(boolean isRefresh) {
        // Forwards to the presenter. Results arrive through showRankData and refreshByUser.
        presenter.load(isRefresh);
    }

    /**
     * 展示列表数据
     */
    public void showRankData(List<RankListBean> rankList, RankOtherBean other) {
        // Ends the pull-down spinner for every result.
        refreshLayout.finishRefresh();
        // Stored before the emptiness check, so the no-data button can use the value even when the
        // list is empty.
        roomId = other.getAvatarUrl();
        // 有数据加载成功显示列表
        if (rankList.size() > 0) {
            // Remembered for applyBlurBackground.
            sourceType = other.getTitle();
            if ("2".equals(other.getTitle())) {
                GiftLayerHelper.LayerCallback callback = new GiftLayerHelper.LayerCallback() {
                    @Override
                    public void onDismiss() {
                        reloadOnResume = true;
                    }
                };
                // Dismissing the layer sets reloadOnResume, which triggers a page-1 reload on the
                // next onResume.
                layerManager.show(this, layerLayout,
                        getString(R.string.live_ui_interact_layer_watched), other.getFateValue(), callback, "live_1305");

            } else {
                // Any other title closes an open layer and cancels a pending reload.
                layerManager.hide();
                reloadOnResume = false;
            }
            // Page 1 starts over. The list view is rebuilt, the footer re-enabled and old entries
            // cleared before appending.
            if (WatchedManager.getInstance().getPage() == 1) {
                showRankList();
                loadMoreAdapter.getController().setLoadMoreEnabled(true);
                WatchedManager.getInstance().clear();
            }
            // Appends to the singleton list the adapter draws. For example, 15 entries on page 1
            // plus 10 on page 2 give 25 rows.
            WatchedManager.getInstance().getList().addAll(rankList);
            adapter.notifyDataChanged();
            if ("2".equals(other.getTitle())) {
                blurImage.setVisibility(View.VISIBLE);
                //模糊背景
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (blurImage != null && recyclerView != null
                                && getActivity() != null
                                && recyclerView.getWidth() > 0
                                && recyclerView.getHeight() > 0) {
                            // Blurs the list snapshot with radius 24 into the overlay.
                            BlurKit.init(getActivity().getApplicationContext());
                            // 对视图进行模糊化处理
                            Bitmap blurredBitmap = BlurKit.getInstance()
                                    .blur(recyclerView,24);

                            // 将模糊化处理后的 Bitmap 设置为背景
                            blurImage.setImageBitmap(blurredBitmap);
                            blurred = true;
                        }
                    }
                }, 100);
            } else {
                blurImage.setVisibility(View.GONE);
            }
        } else {
            // 如果是第一页，显示无数据布局
            if (WatchedManager.getInstance().getPage() == 1) {
                showNoData();
            } else {
                loadMoreAdapter.getController().setLoadMoreEnabled(false);
                loadMoreAdapter.showNoMore(true);//显示加载到底部
                adapter.notifyDataChanged();
            }

        }
        // Checked for empty results too. An empty nickname makes the next onLoadMore show no-more
        // instead of loading.
        if (StringUtils.isEmpty(other.getNickName())) {
            WatchedManager.getInstance().setHasMore(false);
        }
        // 请求下一页加1
        WatchedManager.getInstance().setPage(WatchedManager.getInstance().getPage() + 1);
    }

    /**
     * Stops the spinner and hands the given string to the inherited showMessage with 0.
     */
    public void refreshByUser(String uid) {
        refreshLayout.finishRefresh();
        showMessage(uid, 0);
    }

    /**
     * 显示无数据布局
     */
    private void showNoData() {
        // Swaps in the no-data view. Its button opens "LSDKLiveRoom" with roomId when one is
        // known, and otherwise finishes the activity.
        contentLayout.removeAllViews();
        View noDateView = View.inflate(getContext(), R.layout.live_ui_interact_fragment_no_data, null);

        // 配置图片
        ImageView imageView = (ImageView) noDateView.findViewById(R.id.interact_fragment_nodata_img);
        imageView.setImageResource(R.drawable.live_ui_icon_nodata_watch);
        // 配置文本
        TextView textView = (TextView) noDateView.findViewById(R.id.interact_fragment_nodata_txt);
        textView.setText(R.string.live_ui_interact_nodata_watch);
        // 配置按钮
        TextView nodataBtn = (TextView) noDateView.findViewById(R.id.interact_fragment_nodata_btn);
        nodataBtn.setText(R.string.live_ui_interact_nodata_to_watch);
        nodataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 有房间ID时跳转到该房间，否则关闭页面
                if (!StringUtils.isEmpty(roomId)) {
                    WebJumpBuilder.create("LSDKLiveRoom")
                            .put("roomId", roomId)
                            .go(WatchedListFragment.this);

                } else {
                    getActivity().finish();
                }
            }
        });

        contentLayout.addView(noDateView);
    }

    /**
     * 接收广播回调
     */
    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);
        if ("com.cyvaza.live.im.msg_custom".equals(action)) {
            // 接收广播
            String content = intent.getStringExtra("content");
            // Parses the "content" extra. A type 1013 message is cast to LinkStatusEvent, and
            // status "s6" closes the layer and hides the overlay.
            ProtocolMessage protocolMessage = LiveMessageParser.parse(content);
            // 1013 消息且状态为 s6 时关闭弹层
            if (protocolMessage.getType() == 1013) {
                LinkStatusEvent event = (LinkStatusEvent) protocolMessage;
                if (event.status.equals("s6")) {
                    layerManager.hide();
                    if (blurImage != null) {
                        blurImage.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls release on the shared singleton, not clear as the subscriber list does.
        WatchedManager.getInstance().release();
    }


    /**
     * 更新关注状态
     */
    public void updateFollowState(String uid, boolean hasFollow) {
        // Stops at the first entry whose user id equals uid. The adapter redraws only when an
        // entry changed.
        boolean isNeedRefresh = false;
        for (int i = 0; i < WatchedManager.getInstance().getList().size(); i++) {
            if (WatchedManager.getInstance().getList().get(i).getUser().getUserId().equals(uid)) {
                WatchedManager.getInstance().getList().get(i).getUser().setHasFollow(hasFollow);
                isNeedRefresh = true;
                break;
            }
        }
        if (isNeedRefresh) {
            adapter.notifyDataChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //弹层回调后重新加载
        if (reloadOnResume) {
            loadData(true);
        }
    }

    /**
     * 列表尚未模糊时补做背景模糊
     */
    public void applyBlurBackground() {
        // Acts only after the list exists and before any successful blur. A title other than "2"
        // hides the overlay instead.
        if (blurImage != null && recyclerView != null && !blurred) {
            if ("2".equals(sourceType)) {
                blurImage.setVisibility(View.VISIBLE);
                //模糊背景
                if (blurImage != null && recyclerView != null
                        && recyclerView.getWidth() > 0
                        && recyclerView.getHeight() > 0) {
                    BlurKit.init(getActivity().getApplicationContext());
                    // 对视图进行模糊化处理
                    Bitmap blurredBitmap = BlurKit.getInstance()
                            .blur(recyclerView,24);

                    // 将模糊化处理后的 Bitmap 设置为背景
                    blurImage.setImageBitmap(blurredBitmap);
                    blurred = true;
                }

            } else {
                blurImage.setVisibility(View.GONE);
            }
        }
    }
}
