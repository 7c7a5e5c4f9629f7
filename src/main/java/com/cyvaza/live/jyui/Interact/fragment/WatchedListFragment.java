/*
 * Shows the viewer's watch records as a paged list. Each page is fetched through WatchedPresenter,
 * and the rows, page counter, order source and has-more flag live in the OrderSourceManager
 * singleton. onRankListLoaded rebuilds the list on page 1, appends on later pages, and shows the
 * no-data view or end-of-list footer for an empty page. When the other bean's user id is "2", an
 * overlay and a blurred copy of the rows cover the list until a type 1013 "s6" IM broadcast
 * removes both. Unlike the subscriber list, the has-more check and page advance run for every
 * result, and the overlay is hidden explicitly when not wanted.
 */
package com.cyvaza.live.jyui.Interact.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.effect.blur.blurkit.BlurKit;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.jyui.Interact.contract.RankListView;
import com.cyvaza.live.jyui.Interact.data.OrderSourceManager;
import com.cyvaza.live.jyui.Interact.presenter.WatchedPresenter;
import com.cyvaza.live.jyui.Interact.layer.InteractLayerManager;
import com.cyvaza.live.jyui.Interact.holder.WatchedHolder;
import com.cyvaza.live.protocol.LiveMessageFactory;
import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.custom.CustomMessage;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankOtherBean;
import com.cyvaza.live.sdk.jy.ui.R;

import java.util.List;

public class WatchedListFragment extends MageFragment implements RankListView {
    private FrameLayout contentLayout;      // 自定义内容区域
    private PageStatusLayout statusLayout;
    RecyclerView recyclerView;
    ImageView blurImage;            //模糊图层
    LoadMoreAdapter loadMoreAdapter;
    AdapterForFragment adapter;
    private FrameLayout layerLayout;            //浮层
    private InteractLayerManager layerHelper;        // 浮层工具类
    private WatchedPresenter presenter;
    String layerType = "";
    /**
     * When true, onResume reloads the first page; a result without the overlay clears it.
     */
    boolean needRefresh = false;
    private SmartRefreshLayout refreshLayout;
    /**
     * Copied from the other bean's user id on each non-empty result; only "2" lets
     * updateBlurBackground draw the blur.
     */
    private String blurStatus = "";

    /**
     * 展示空数据页面
     */
    private void showNoDataView() {
        contentLayout.removeAllViews();

        View emptyView = View.inflate(getContext(), R.layout.live_ui_jy_interact_fragment_no_data, null);

        ImageView imageView = (ImageView) emptyView.findViewById(R.id.interact_fragment_nodata_img);
        imageView.setImageResource(R.drawable.live_ui_jy_icon_nodata_watch);

        TextView textView = (TextView) emptyView.findViewById(R.id.interact_fragment_nodata_txt);
        textView.setText(R.string.live_ui_jy_interact_nodata_watch);

        TextView button = (TextView) emptyView.findViewById(R.id.interact_fragment_nodata_btn);
        button.setText(R.string.live_ui_jy_interact_nodata_to_watch);
        button.setOnClickListener(new WatchedClickListener(this));

        contentLayout.addView(emptyView);
    }

    /**
     * 构建排行榜
     */
    private void showRankList() {
        // Each call inflates a new list and builds a new adapter over the same singleton data, so
        // onRankListLoaded clears the old rows right after calling it on page 1.
        contentLayout.removeAllViews();

        // 引入rankListView
        View rankListView = View.inflate(getActivity(), R.layout.live_ui_base_view_rank_list, null);
        recyclerView = rankListView.findViewById(R.id.ranklist_recycler);
        recyclerView.setTag("refresh_target");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new WatchedAdapterBuilder(this, this)
                .setDataSource(OrderSourceManager.getInstance())
                .addHolder(0, WatchedHolder.class)
                .build();

        // Only the no-more view is set on this wrapper; into attaches it to recyclerView with a
        // WatchedLoadMoreListener holding this fragment.
        loadMoreAdapter = syvelio.framework.loadmore.LoadMoreWrapper.with(adapter)

                .setNoMoreView(R.layout.live_ui_base_load_more_live_no_more)
                .setListener(new WatchedLoadMoreListener(this))
                .into(recyclerView);

        contentLayout.addView(rankListView);
    }

    /**
     * Needs presenter, which onViewCreated creates before its first call here.
     */
    private void loadData(boolean isRefresh){
        presenter.load(isRefresh);
    }

    /**
     * Set once a blur bitmap is drawn or the overlay is dismissed; after that updateBlurBackground
     * does nothing.
     */
    boolean blurred = false;

    /**
     * Needs both views and blurred false, and uses blurStatus to choose: anything but "2" hides
     * the blur image. With "2", the image is made visible, but a bitmap with radius 24 is drawn
     * only once the list has width and height above 0. Otherwise blurred stays false so a later
     * call can retry.
     */
    public void updateBlurBackground(){
        if(null!=blurImage && null!=recyclerView && !blurred){
            if ("2".equals(blurStatus)) {
                blurImage.setVisibility(View.VISIBLE);
                if(null!=blurImage && null!=recyclerView && recyclerView.getWidth()>0&&recyclerView.getHeight()>0){
                    BlurKit.init(getActivity().getApplicationContext());
                    Bitmap bitmap = BlurKit.getInstance().blur(recyclerView,24);
                    blurImage.setImageBitmap(bitmap);
                    blurred = true;
                }
            } else {
                blurImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.live_ui_jy_fragment_watched_list, container, false);
        // 注册自定义消息监听
        registerBroadcastActions(new String[]{
                "com.cyvaza.live.im.msg_custom"
        });
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The singleton outlives this fragment, so it is released here and a later instance does
        // not start with its rows.
        OrderSourceManager.getInstance().release();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needRefresh){
            loadData(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order source is read from the host activity's "orderSource" intent extra and stored
        // before the first load below.
        OrderSourceManager.getInstance().setOrderSource(IntentHelper.getString("orderSource", getActivity().getIntent()));

        layerHelper = new InteractLayerManager();

        contentLayout = (FrameLayout) view.findViewById(R.id.watched_content);
        layerLayout = view.findViewById(R.id.watch_layer);
        blurImage = view.findViewById(R.id.blur_image);
        statusLayout = (PageStatusLayout) view.findViewById(R.id.watched_status);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.watched_refresh);
        // The refresh layout handles only the pull; paging comes from the load-more wrapper on the
        // list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new WatchedRefreshListener(this));

        // Must exist before loadData, which calls presenter directly.
        presenter = new WatchedPresenter(this);
        loadData(true);
    }

    @Override
    public void onLoadFailed(String message) {
        // A failure stops the spinner and shows the message, leaving the rows and page counter
        // unchanged.
        refreshLayout.finishRefresh();
        showToast(message, 0);
    }

    @Override
    public void onBroadcastReceived(String action, Intent data) {
        super.onBroadcastReceived(action, data);
        // 如果在当前已经打开浮层的情况下，收到s6关闭浮层消息
        if ("com.cyvaza.live.im.msg_custom".equals(action)) {
            // The "content" extra is parsed first; the cast to CustomMessage is made only for type
            // 1013.
            String content = data.getStringExtra("content");
            ProtocolMessage msg = LiveMessageFactory.parse(content);
            if (msg.getType() == 1013) {
                String sendType = ((CustomMessage) msg).sendType;
                if (sendType.equals("s6")) {
                    layerHelper.hideLayer();
                    blurred = true; // the blur step (100 ms after the rows) shows it no more
                    if(null!=blurImage){
                        blurImage.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onRankListLoaded(List<RankListBean> list, RankOtherBean watchOtherBean) {
        // The spinner closes and layerType is updated for every result, including an empty one.
        refreshLayout.finishRefresh();
        layerType = watchOtherBean.getAvatarUrl();
        if (list.size() > 0) {
            blurStatus = watchOtherBean.getUserId();
            // A user id of "2" shows the overlay, titled with the watched layer string and the
            // bean's subtitle, with "live_1305" passed to the layer manager.
            if ("2".equals(watchOtherBean.getUserId())) {
                WatchedLayerCallback watchLayerCallback = new WatchedLayerCallback(this);
                layerHelper.showLayer(
                        this,
                        layerLayout,
                        getString(R.string.live_ui_jy_interact_layer_watched),
                        watchOtherBean.getSubtitle(),
                        watchLayerCallback,
                        "live_1305"
                );
            } else {
                // Any overlay shown by an earlier result is hidden here, and the reload in
                // onResume is switched off.
                layerHelper.hideLayer();
                needRefresh = false;
            }
            // 构建排行榜
            if (OrderSourceManager.getInstance().getPage() == 1) {
                // Page 1 rebuilds the list, switches load more back on after an earlier end, and
                // clears previous rows, so a refresh replaces the list instead of appending to it.
                showRankList();
                loadMoreAdapter.getLoader().setLoadMoreEnabled(true);
                OrderSourceManager.getInstance().clear();
            }

            // 更新排行榜
            OrderSourceManager.getInstance().getList().addAll(list);

            // 提示排行榜变化
            adapter.notifyDataSetChanged();

            if ("2".equals(watchOtherBean.getUserId())) {
                blurImage.setVisibility(View.VISIBLE);
                // The blur image shows at once, and WatchedBlurRunnable is posted on
                // recyclerView's queue 100 ms after the rows are added.
                recyclerView.postDelayed(new WatchedBlurRunnable(this),100);
            }else{
                blurImage.setVisibility(View.GONE);
            }
        } else {
            // 判断首页是否是空
            if (OrderSourceManager.getInstance().getPage() == 1) {
                // An empty first page shows the no-data view instead of a list.
                showNoDataView();
            } else {
                // 加载更多已经加载完全
                loadMoreAdapter.getLoader().setLoadMoreEnabled(false);
                // An empty later page ends paging: load more is switched off and the no-more view
                // is shown until a first page rebuilds the list.
                loadMoreAdapter.setNoMore(true);
                // 提示加载排行榜变化
                adapter.notifyDataSetChanged();
            }
        }


        // Runs for every result: an empty name clears the has-more flag even on an empty page. The
        // counter then advances, so after a first page it is 2 and the next rows are appended.
        if (StringUtils.isEmpty(watchOtherBean.getName())) {
            OrderSourceManager.getInstance().setHasMore(false);
        }
        // 页码自增
        OrderSourceManager.getInstance().setPage(OrderSourceManager.getInstance().getPage() + 1);

    }

    /**
     * 更新排行榜内数据的关注状态
     */
    public void updateFollowState(String userId, boolean hasFollow) {
        // Scans the rows in order and updates only the first one whose user id matches, redrawing
        // only on a match. For example, with users a, b and c and userId "c", the third row's
        // follow flag is set.
        boolean hasChanged = false;
        for (int i = 0; i < OrderSourceManager.getInstance().getList().size(); i++) {
            if (OrderSourceManager.getInstance().getList().get(i).getUserInfo().getUserId().equals(userId)) {
                //促存新关注状态
                OrderSourceManager.getInstance().getList().get(i).getUserInfo().setHasFollow(hasFollow);
                hasChanged = true;
                break;
            }
        }
        if (hasChanged) {
            // 提示排行榜变化
            adapter.notifyDataSetChanged();
        }
    }

    /** A pull (true: the first page again) or the end of the list (false: the next page). */
    void reload(boolean isRefresh) {
        loadData(isRefresh);
    }
}
