/*
 * Shows the viewer's subscribers as a paged list. Each page is fetched through
 * SubscriberPresenter, and the rows, page counter, order source and has-more flag live in the
 * SubscribeSourceHelper singleton. Each result arrives in onRankListLoaded: page 1 rebuilds the
 * list and drops old rows, later pages append, and an empty page shows the no-data view or the
 * end-of-list footer. When the other bean's user id is "2", an overlay and a blurred copy of the
 * rows cover the list until a custom IM broadcast of type 1013 with send type "s6" removes both.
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
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.live.jyui.Interact.contract.RankListView;
import com.cyvaza.live.jyui.Interact.data.SubscribeSourceHelper;
import com.cyvaza.live.jyui.Interact.presenter.SubscriberPresenter;
import com.cyvaza.live.jyui.Interact.layer.InteractLayerManager;
import com.cyvaza.live.jyui.Interact.holder.SubscriberdHolder;
import com.cyvaza.live.protocol.LiveMessageFactory;
import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.custom.CustomMessage;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankOtherBean;
import com.cyvaza.live.sdk.jy.ui.R;

import java.util.List;

/**
 * 粉丝Fragment
 */
public class SubscriberListFragment extends MageFragment implements RankListView {

    /**
     * Holds either the list view or the no-data view; both builders empty it before adding, so
     * only one is shown at a time.
     */
    private FrameLayout contentLayout;      // 自定义内容区域
    RecyclerView recyclerView;
    ImageView blurImage;            //模糊图层
    LoadMoreAdapter loadMoreAdapter;
    AdapterForFragment adapter;
    private FrameLayout layerLayout;            //浮层
    private InteractLayerManager layerHelper;        // 浮层工具类
    private SubscriberPresenter presenter;
    /**
     * When true, onResume reloads the first page; a result without the overlay clears it.
     */
    boolean needRefresh = false;
    /**
     * Copied from the other bean's user id on each non-empty result; only "2" lets
     * updateBlurBackground draw the blur.
     */
    private String layerType = "";
    /**
     * Set once a blur bitmap is drawn or the overlay is dismissed; after that updateBlurBackground
     * does nothing.
     */
    boolean blurred = false;
    private SmartRefreshLayout refreshLayout;

    /**
     * 展示空数据页面
     */
    private void showNoDataView() {
        contentLayout.removeAllViews();

        View emptyView = View.inflate(getContext(), R.layout.live_ui_jy_interact_fragment_no_data, null);

        ImageView imageView = (ImageView) emptyView.findViewById(R.id.interact_fragment_nodata_img);
        imageView.setImageResource(R.drawable.live_ui_jy_icon_nodata_subscriber);

        TextView textView = (TextView) emptyView.findViewById(R.id.interact_fragment_nodata_txt);
        textView.setText(R.string.live_ui_jy_interact_nodata_subscriber);

        TextView button = (TextView) emptyView.findViewById(R.id.interact_fragment_nodata_btn);
        button.setText(R.string.live_ui_jy_interact_nodata_to_subscribe);
        button.setOnClickListener(new SubscribeClickListener(this));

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

        adapter = new RankAdapterBuilder(this, this)
                .setDataSource(SubscribeSourceHelper.getInstance())
                .addHolder(0, SubscriberdHolder.class)
                .build();

        // into attaches the wrapper to recyclerView with the loading footer and no-more view; its
        // listener is a LoadMoreListener holding this fragment.
        loadMoreAdapter = syvelio.framework.loadmore.LoadMoreWrapper.with(adapter)
                .setFooterView(R.layout.load_more_base_footer)
                .setNoMoreView(R.layout.live_ui_base_load_more_live_no_more)
                .setListener(new LoadMoreListener(this))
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
     * Needs both views and blurred false, and uses layerType to choose: anything but "2" hides the
     * blur image. With "2", the image is made visible, but a bitmap is drawn only once the list
     * has been laid out (width and height above 0). Otherwise blurred stays false, so a later call
     * can try again.
     */
    public void updateBlurBackground(){
        if(null!=blurImage && null!=recyclerView && !blurred){
            if ("2".equals(layerType)) {
                blurImage.setVisibility(View.VISIBLE);
                if(null!=blurImage && null!=recyclerView && recyclerView.getWidth()>0&&recyclerView.getHeight()>0){
                    BlurKit.init(getActivity().getApplicationContext());
                    // Radius 24 is applied to the pixels the list shows now; rows added afterwards
                    // do not appear in this bitmap.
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
        View v = inflater.inflate(R.layout.live_ui_jy_fragment_subscriber_list, container, false);

        // 注册自定义消息监听
        registerBroadcastActions(new String[]{
                "com.cyvaza.live.im.msg_custom"
        });
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The singleton outlives this fragment, so its rows are cleared here and a later instance
        // does not start with them.
        SubscribeSourceHelper.getInstance().clear();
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
        SubscribeSourceHelper.getInstance().setOrderSource(IntentHelper.getString("orderSource", getActivity().getIntent()));

        layerHelper = new InteractLayerManager();

        blurImage = view.findViewById(R.id.blur_image);
        refreshLayout = view.findViewById(R.id.subscriber_refresh);
        // The refresh layout handles only the pull; paging comes from the load-more wrapper on the
        // list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));

        contentLayout = (FrameLayout) view.findViewById(R.id.subscriber_content);
        layerLayout = (FrameLayout) view.findViewById(R.id.sub_layer);

        presenter = new SubscriberPresenter(this);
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
                    if (null != blurImage) {
                        blurImage.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onRankListLoaded(List<RankListBean> list, RankOtherBean subscribeOtherBean) {
        refreshLayout.finishRefresh();
        if (list.size() > 0) {
            // 汇总其他信息
            layerType = subscribeOtherBean.getUserId();
            // A user id of "2" shows the overlay, titled with the subscriber layer string and the
            // bean's subtitle, with "live_1304" passed to the layer manager.
            if ("2".equals(subscribeOtherBean.getUserId())) {
                LayerCallback layerCallback = new LayerCallback(this);
                layerHelper.showLayer(
                        this,
                        layerLayout,
                        getString(R.string.live_ui_jy_interact_layer_subscriber),
                        subscribeOtherBean.getSubtitle(),
                        layerCallback,
                        "live_1304"
                );
            } else {
                needRefresh = false;
            }
            // Page 1 rebuilds the list, switches load more back on after an earlier end, and
            // clears previous rows, so a refresh replaces the list instead of appending to it.
            if (SubscribeSourceHelper.getInstance().getPage() == 1) {
                showRankList();
                loadMoreAdapter.getLoader().setLoadMoreEnabled(true);
                SubscribeSourceHelper.getInstance().clear();
            }

            // Later pages append; for example, pages of 20 and then 7 rows leave 27 rows.
            SubscribeSourceHelper.getInstance().getList().addAll(list);
            // 提示加载排行榜变化
            adapter.notifyDataSetChanged();

            // The blur image shows at once, and BlurRunnable is posted on recyclerView's queue 100
            // ms after the rows are added.
            if ("2".equals(subscribeOtherBean.getUserId())) {
                blurImage.setVisibility(View.VISIBLE);
                recyclerView.postDelayed(new BlurRunnable(this),100);
            } else {
                blurImage.setVisibility(View.GONE);
            }

            // An empty name in the other bean clears the has-more flag; a non-empty name leaves
            // the flag unchanged.
            if (StringUtils.isEmpty(subscribeOtherBean.getName())) {
                SubscribeSourceHelper.getInstance().setHasMore(false);
            }
        } else {
            // 判断首页是否是空
            if (SubscribeSourceHelper.getInstance().getPage() == 1) {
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
        // The counter advances after every result, empty or not: a first page moves it from 1 to
        // 2, so the next result is appended rather than rebuilding the list.
        SubscribeSourceHelper.getInstance().setPage(SubscribeSourceHelper.getInstance().getPage() + 1);
    }

    /**
     * 更新排行榜内数据的关注状态
     */
    public void updateFollowState(String userId, boolean hasFollow) {
        // Scans the rows in order and updates only the first one whose user id matches, redrawing
        // only when a match was found. For example, with rows for users a, b and c and userId "b",
        // the second row's follow flag is set and the scan stops.
        boolean hasChanged = false;
        for (int i = 0; i < SubscribeSourceHelper.getInstance().getList().size(); i++) {
            if (SubscribeSourceHelper.getInstance().getList().get(i).getUserInfo().getUserId().equals(userId)) {
                //促存新关注状态
                SubscribeSourceHelper.getInstance().getList().get(i).getUserInfo().setHasFollow(hasFollow);
                hasChanged = true;
                break;
            }
        }
        if (hasChanged) {
            // 提示加载排行榜变化
            adapter.notifyDataSetChanged();
        }
    }

    /** A pull (true: the first page again) or the end of the list (false: the next page). */
    void reload(boolean isRefresh) {
        loadData(isRefresh);
    }
}
