/*
 * Shows a paged ranking of received gifts, loaded through GiftRecePresenter, which answers through
 * onDataLoaded or onLoadError. loadData sends the presenter a cursor (last room id and last
 * gender) and a page size, and a refresh first resets that cursor to "-1" and the page to 1.
 * onDataLoaded builds the list on the first batch, appends rows, stores the last row's room id and
 * gender as the next cursor, and advances the page counter on every response. When the response's
 * type is "2", a layer and a blur image cover the list, and a custom IM message with subtype "s6"
 * removes both.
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

import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.refresh2.SmartRefreshLayout;

import com.cyvaza.live.jyui.Interact.contract.RankListView;
import com.cyvaza.live.jyui.Interact.holder.GiftReceHolder;
import com.cyvaza.live.jyui.Interact.layer.InteractLayerManager;
import com.cyvaza.live.jyui.Interact.presenter.GiftRecePresenter;
import com.cyvaza.live.jyui.ranklist.model.RankListModel;
import com.cyvaza.live.protocol.LiveMessageFactory;
import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.custom.CustomMessage;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankOtherBean;
import com.cyvaza.live.sdk.base.ui.track.PageSourceHelper;
import com.cyvaza.live.sdk.jy.ui.R;

import java.util.List;

public class GiftReceFragment extends MageFragment implements RankListView {

    // 布局容器
    private FrameLayout noDataContainer;
    /**
     * Host for the layer that interactManager shows when the response's type is "2".
     */
    private FrameLayout layerContainer;

    // 下拉刷新
    private SmartRefreshLayout refreshLayout;

    // 排行榜列表
    RecyclerView recyclerView;

    // Adapter&Model&Presenter
    AdapterForFragment adapter;
    LoadMoreAdapter loadMoreAdapter;
    /**
     * Holds the rows, the paging cursor and the page counter; the adapter reads its rows from this
     * same object.
     */
    private RankListModel rankListModel;
    private GiftRecePresenter presenter;

    // 是否需要重新加载数据
    boolean needsRefresh = false;

    // 排行榜类型标志
    private String rankType = "";

    // 状态控制
    private PageStatusLayout pageStatusLayout;

    // 模糊处理相关
    ImageView blurImage;
    /**
     * Once true, blurBackground does nothing. It is set when a blur bitmap has been drawn or when
     * the "s6" message arrives.
     */
    boolean blurred = false;

    // 弹层管理类
    private InteractLayerManager interactManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.live_ui_jy_fragment_gift_rece_list, container, false);

        // 监听自定义IM消息广播
        String[] actionList = new String[]{"com.cyvaza.live.im.msg_custom"};
        // The action registered here must stay identical to the string matched in handleBroadcast(String,
        // Intent), or custom messages never reach the handler.
        registerBroadcastActions(actionList);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // rankListModel is only created in onViewCreated, so this release relies on the view
        // having been created.
        rankListModel.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same first-page reload that a pull starts. onDataLoaded clears the flag for
        // responses whose type is not "2".
        if (needsRefresh) {
            loadData(true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records where the page was opened from, taken from the activity intent's "orderSource"
        // extra.
        PageSourceHelper.recordPageSource(getActivity(), "GiftReceFragment", syvelio.mage.d.StringExtras.getOrEmpty("orderSource", getActivity().getIntent()));

        // 设置弹层管理类
        interactManager = new InteractLayerManager();

        // 设置数据对象
        rankListModel = new RankListModel();

        // 获取容器
        blurImage = (ImageView) view.findViewById(R.id.blur_image);
        noDataContainer = (FrameLayout) view.findViewById(R.id.content_gif_rece);
        layerContainer = (FrameLayout) view.findViewById(R.id.giftrece_layer);

        // 设置刷新事件
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.gift_rece_refresh);
        // The refresh layout's own load-more is switched off because paging runs through the
        // LoadMoreWrapper footer set up in showRankList.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new GiftReceRefreshListener(this));

        // 状态控制
        pageStatusLayout = (PageStatusLayout) view.findViewById(R.id.gift_rece_status);

        // 设置presenter
        presenter = new GiftRecePresenter(this);

        // 加载数据
        loadData(true);
    }

    @Override
    public void handleBroadcast(String action, Intent intent) {
        super.handleBroadcast(action, intent);
        if ("com.cyvaza.live.im.msg_custom".equals(action)) {
            String content = intent.getStringExtra("content");
            ProtocolMessage message = LiveMessageFactory.parseMessage(content);
            // Only type 1013 is cast to CustomMessage; the cast depends on this check.
            if (message.getMessageType() == 1013) {
                CustomMessage customMessage = (CustomMessage) message;
                if (customMessage.subType.equals("s6")) {
                    interactManager.hideLayer();
                    blurred = true; // the blur step (100 ms after the rows) shows it no more
                    // 取消礼物榜玻璃效果
                    if (blurImage != null) {
                        blurImage.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**** 获取排行榜数据方法 ****/
    private void loadData(boolean isRefresh) {
        if (isRefresh) {
            // "-1" and page 1 make the next response count as the first batch, so onDataLoaded
            // rebuilds the list and clears the old rows.
            rankListModel.setLastRoomId("-1");
            rankListModel.setLastGender("-1");
            rankListModel.setPage(1);
        }

        // The page number is not sent; the presenter gets only the cursor and the size, and the
        // page counter decides locally whether a response is the first batch.
        presenter.load(isRefresh, rankListModel.getLastRoomId(), rankListModel.getLastGender(), rankListModel.getSize());
    }


    /**** 显示无排行榜数据页面 ****/
    private void showNoDataView() {
        // Drops the list view, if one is shown, so the empty-state view replaces it rather than
        // stacking under it.
        noDataContainer.removeAllViews();
        View nodataView = View.inflate(getContext(), R.layout.live_ui_jy_interact_fragment_no_data, null);
        ImageView img = (ImageView) nodataView.findViewById(R.id.interact_fragment_nodata_img);
        img.setImageResource(R.drawable.live_ui_jy_icon_nodata_gift);
        TextView txt = (TextView) nodataView.findViewById(R.id.interact_fragment_nodata_txt);
        txt.setText(R.string.live_ui_jy_interact_nodata_gift_rece);
        TextView button = (TextView) nodataView.findViewById(R.id.interact_fragment_nodata_btn);
        button.setText(R.string.live_ui_jy_interact_nodata_to_live);
        button.setOnClickListener(new GoToLiveClickListener(this));
        noDataContainer.addView(nodataView);
    }

    /**** 显示排行榜列表 ****/
    private void showRankList() {
        // Each call builds a new RecyclerView, adapter and load-more wrapper, so the recyclerView,
        // adapter and loadMoreAdapter fields always point at the newest list.
        noDataContainer.removeAllViews();
        View rankListView = View.inflate(getActivity(), R.layout.live_ui_base_view_rank_list, null);

        // 设置排行榜recyclerView
        recyclerView = (RecyclerView) rankListView.findViewById(R.id.ranklist_recycler);
        recyclerView.setTag("refresh_target");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // View type 0 is bound to GiftReceHolder, and the rows come from rankListModel.
        adapter = new GiftReceAdapter(this, this).setDataSource(rankListModel).addViewHolder(0, GiftReceHolder.class).build();
        loadMoreAdapter = syvelio.framework.loadmore.LoadMoreWrapper.with(adapter).setNoMoreView(R.layout.live_ui_base_load_more_live_no_more).setListener(new GiftReceLoadMoreListener(this)).into(recyclerView);

        noDataContainer.addView(rankListView);
    }



    @Override
    public void onDataLoaded(List<RankListBean> result, RankOtherBean set) {
        // Called first so the pull spinner stops whatever the response holds.
        refreshLayout.finishRefresh();

        if (result.size() > 0) {
            // Kept for blurBackground, which runs later. It is only updated when the response has
            // rows.
            rankType = set.getUserId();
            if ("2".equals(set.getUserId())) {
                // 类型为2时显示弹层

                GiftLayerCallback callback = new GiftLayerCallback(this);
                interactManager.showLayer(this, layerContainer, getString(R.string.live_ui_jy_interact_layer_gift_rece), set.getSubtitle(), callback, "live_1306");

            } else {
                // 不需要重新加载数据
                needsRefresh =  false;
            }


            // Page 1 means the first batch since a refresh. The list must be rebuilt before
            // load-more is enabled on the new wrapper, and the old rows cleared before the new
            // ones are appended.
            if (rankListModel.getPage() == 1) {
                showRankList();
                loadMoreAdapter.getLoader().setLoadMoreEnabled(true);
                // 数据第一页处理
                rankListModel.clear();
            }
            rankListModel.getList().addAll(result);
            adapter.notifyDataSetChanged();

            if ("2".equals(set.getUserId())) {
                // 加入玻璃遮罩
                blurImage.setVisibility(View.VISIBLE);
                // The scroll step runs 100 ms later, after the adapter change has had a chance to
                // lay out the new rows.
                recyclerView.postDelayed(new ScrollToTopRunnable(this), 100);
            } else {
                blurImage.setVisibility(View.GONE);
            }

            // The last row becomes the next cursor. For example, with 20 rows, the room id and
            // gender of row 19 are sent with the next load-more request.
            rankListModel.setLastRoomId(result.get(result.size() - 1).getUserInfo().getRoomId());
            rankListModel.setLastGender(result.get(result.size() - 1).getGender());

        } else {
            // An empty first page shows the empty-state view. An empty later page turns load-more
            // off and shows the no-more footer.
            if (rankListModel.getPage() == 1) {
                showNoDataView();
            } else {
                loadMoreAdapter.getLoader().setLoadMoreEnabled(false);
                loadMoreAdapter.setNoMore(true);
                adapter.notifyDataSetChanged();
            }
        }
        // The counter moves on for every response, even an empty one. A refresh sets 1 and the
        // first reply makes it 2, so the next load-more reply is not treated as a first batch.
        rankListModel.setPage(rankListModel.getPage() + 1);
    }

    /**
     * 模糊处理背景图
     */
    public void blurBackground() {
        // The RecyclerView exists only after a first batch with rows, so before that this method
        // does nothing.
        if (blurImage != null && recyclerView != null && !blurred) {
            if ("2".equals(rankType)) {
                // 类型为2时添加玻璃遮罩效果
                blurImage.setVisibility(View.VISIBLE);
                // The list must already have a size to be captured. If it has none yet, blurred
                // stays false and a later call can try again.
                if (blurImage != null && recyclerView != null && recyclerView.getWidth() > 0 && recyclerView.getHeight() > 0) {
                    syvelio.app.effect.blur.blurkit.BlurKit.init(getActivity().getApplicationContext());
                    // Draws the current list at blur radius 24 into a bitmap that the overlay
                    // image then shows.
                    Bitmap bitmap = syvelio.app.effect.blur.blurkit.BlurKit.getInstance().blur(recyclerView, 24);
                    blurImage.setImageBitmap(bitmap);
                    blurred = true;
                }
            } else {
                // 隐藏遮罩
                blurImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadError(String message) {
        // The page and cursor are left as they were, so the next pull or load-more asks for the
        // same data again.
        refreshLayout.finishRefresh();
        showToast(message, 0);
    }


    /** A pull (true: the first page again) or the end of the list (false: the next page). */
    void reload(boolean isRefresh) {
        // Reached from the refresh and load-more listeners, which are given this fragment.
        loadData(isRefresh);
    }
}
