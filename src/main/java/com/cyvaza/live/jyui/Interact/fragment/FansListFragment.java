/*
 * Shows the fans rank list for the page's orderSource, paging through FansPresenter and keeping
 * rows in the shared FansRankStore singleton. requestData asks the presenter for a page, and the
 * presenter answers through onDataLoaded or onRequestFailed. A first page with rows rebuilds the
 * list and replaces the store's rows, and later pages append. An empty first page shows a no-data
 * view, and an empty later page ends paging. Rank type "2" also puts a layer over the list and a
 * blurred copy of it behind; a custom IM message with cmd 1013 and state s6 removes both.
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
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.mage.utils.IntentHelper;

import com.cyvaza.live.jyui.Interact.holder.FansHolder;
import com.cyvaza.live.jyui.Interact.layer.InteractLayerManager;
import com.cyvaza.live.jyui.Interact.presenter.FansPresenter;
import com.cyvaza.live.jyui.Interact.store.FansRankStore;
import com.cyvaza.live.jyui.Interact.view.RankListView;
import com.cyvaza.live.protocol.LiveMessageFactory;
import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.custom.CustomMessage;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.base.ui.ranklist.bean.RankOtherBean;
import com.cyvaza.live.sdk.jy.ui.R;

import java.util.List;

/**
 * 粉丝列表Fragment
 */

public class FansListFragment extends MageFragment implements RankListView {

    // 容器
    private FrameLayout contentFrame;

    // 粉丝fragment控制
    private FansPresenter presenter;

    // 下拉刷新
    private SmartRefreshLayout refreshLayout;

    /**
     * recyclerView, adapter and loadMoreAdapter stay null until the first page with rows, and are
     * replaced on each such page.
     */
    RecyclerView recyclerView;
    LoadMoreAdapter loadMoreAdapter;
    private FrameLayout layerFrame;

    AdapterForFragment adapter;

    private InteractLayerManager layerHelper;

    ImageView blurImage;

    /**
     * When true, onResume asks for the first page again; a rank type other than 2 clears it.
     */
    boolean needsReload = false;

    /**
     * The last rank type received, read by applyBlur to decide whether to show or hide the blur.
     */
    private String tabType = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // 获取来源
        FansRankStore.getInstance().setOrderSource(IntentHelper.getString("orderSource", getActivity().getIntent()));

        View view = inflater.inflate(R.layout.live_ui_jy_fragment_fans_list, container, false);

        registerBroadcastActions("com.cyvaza.live.im.msg_custom");

        return view;

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created before the first request, since onDataLoaded shows or hides the layer through
        // it.
        layerHelper = new InteractLayerManager();

        blurImage = view.findViewById(R.id.blur_image);

        contentFrame = view.findViewById(R.id.fans_content);

        refreshLayout = view.findViewById(R.id.fans_refresh);
        // Pull-down only refreshes; the next page comes from the LoadMoreAdapter at the list's
        // end.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new FansRefreshListener(this));

        layerFrame = (FrameLayout) view.findViewById(R.id.fans_layer);

        presenter = new FansPresenter(this);

        requestData(true);

    }

    @Override
    public void onResume() {
        super.onResume();

        if (needsReload) {
            requestData(true);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 显示无数据视图
     */
    private void showEmptyView() {

        // Clears the frame, list included, so only the no-data view remains.
        contentFrame.removeAllViews();
        View view = View.inflate(getContext(), R.layout.live_ui_jy_interact_fragment_no_data, null);

        ((ImageView) view.findViewById(R.id.interact_fragment_nodata_img)).setImageResource(R.drawable.live_ui_jy_icon_nodata_fans);

        ((TextView) view.findViewById(R.id.interact_fragment_nodata_txt)).setText(R.string.live_ui_jy_interact_nodata_fans);

        TextView noDataBtn = (TextView) view.findViewById(R.id.interact_fragment_nodata_btn);
        noDataBtn.setText(R.string.live_ui_jy_interact_nodata_to_live); // 各个地方不太相同
        noDataBtn.setOnClickListener(new NoDataClickListener(this));

        contentFrame.addView(view);

    }

    private void showRecyclerList() {
        // Each call makes a new RecyclerView, adapter and load-more wrapper over the same store,
        // dropping the previous ones.
        contentFrame.removeAllViews();
        View view = View.inflate(getActivity(), R.layout.live_ui_base_view_rank_list, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.ranklist_recycler);
        recyclerView.setTag("refresh_target");

        LinearLayoutManager llManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llManager);

        adapter = new FansAdapterBuilder(this, this)
                .setDataSource(FansRankStore.getInstance())
                .addHolder(0, FansHolder.class)
                .build();

        // The load-more listener is given this fragment, whose reload(false) asks for the next
        // page.
        loadMoreAdapter = LoadMoreHelper.with(adapter)
                .setLoadingLayout(R.layout.load_more_base_footer)
                .setNoMoreLayout(R.layout.live_ui_base_load_more_live_no_more)
                .setLoadMoreListener(new FansLoadMoreListener(this))
                .attachTo(recyclerView);

        contentFrame.addView(view);
    }

    /**
     *
     * 请求数据
     *
     * @param isRefresh
     */
    private void requestData(boolean isRefresh) {
        presenter.loadData(isRefresh);
    }

    @Override
    public void onRequestFailed(String msg) {

        // Failure ends the pull indicator and shows msg, leaving the list and store as they were.
        refreshLayout.finishRefresh();
        showToast(msg, 0);

    }

    @Override
    public void onDataLoaded(List<RankListBean> dataList, RankOtherBean otherBean) {
        // Ends the pull indicator on every outcome. On a first page with rows, showRecyclerList
        // must run before loadMoreAdapter is touched, because it creates it. The store is also
        // cleared before addAll, so a refresh replaces the rows instead of adding to them.
        refreshLayout.finishRefresh();

        if (dataList.size() > 0) { // 拉取到了列表，列表展示，加载加一页

            tabType = otherBean.getRankType();

            if ("2".equals(otherBean.getRankType())) {

                FansLayerListener layerListener = new FansLayerListener(this);
                // For rank type 2 the layer gets a title, the content from otherBean, a listener
                // bound to this fragment and the string live_1303.
                layerHelper.showLayer(this, layerFrame, getString(R.string.live_ui_jy_interact_layer_fans), otherBean.getLayerContent(), layerListener, "live_1303");

            } else {

                layerHelper.hideLayer();
                needsReload = false;

            }

            // 如果是在第一页数据
            if (FansRankStore.getInstance().getPage() == 1) {

                // 显示列表
                showRecyclerList();
                // 第一页
                loadMoreAdapter.getLoadMoreState().setLoadMoreEnabled(true);
                // 清空所有数据
                FansRankStore.getInstance().clear();
            }

            // 填充数据
            FansRankStore.getInstance().getList().addAll(dataList);
            // 更新界面
            adapter.notifyDataSetChanged();

            if ("2".equals(otherBean.getRankType())) { // 显示高斯模糊

                blurImage.setVisibility(View.VISIBLE);
                // The task is posted 100 ms after the rows are added, giving the list time to lay
                // out, since applyBlur draws nothing while the list has zero width or height.
                recyclerView.postDelayed(new ScrollToBottomTask(this), 100);

            } else {

                blurImage.setVisibility(View.GONE);

            }

        } else { // 没拉到数据！看看是第几页，如果是第1页，就显示没有用户

            if (FansRankStore.getInstance().getPage() == 1) {

                // 显示没有用户
                showEmptyView();

            } else {

                // Example: pages 1 and 2 each brought rows and page 3 brings none, so loading
                // stops and the no-more footer shows.
                loadMoreAdapter.getLoadMoreState().setLoadMoreEnabled(false);
                // 显示到了底部
                loadMoreAdapter.setNoMore(true);
                // 更新界面
                adapter.notifyDataSetChanged();

            }

        }

    }

    /**
     * Blurs at most once, and only while blurred is false and both views exist. For rank type 2 it
     * shows the image and, once the list has a size, draws a radius-24 blur of it and sets
     * blurred. Before layout the image shows empty and blurred stays false, so a later call
     * retries. Other types hide the image and leave blurred false.
     */
    public void applyBlur() {

        if (blurImage != null && recyclerView != null && blurred == false) {

            if ("2".equals(tabType)) {

                blurImage.setVisibility(View.VISIBLE);

                if (blurImage != null && recyclerView != null && recyclerView.getWidth() > 0 && recyclerView.getHeight() > 0) {
                    // BlurKit is given the application context, not the activity, before each
                    // blur.
                    BlurKit.init(getActivity().getApplicationContext());
                    Bitmap blur = BlurKit.getInstance().blur(recyclerView, 24);
                    blurImage.setImageBitmap(blur);

                    blurred = true;
                }

            } else {

                blurImage.setVisibility(View.GONE);

            }
        }

    }

    /**
     * Once true, applyBlur does nothing; it is set after a blur is drawn or when an s6 message
     * arrives.
     */
    boolean blurred = false;

    /**
     *
     * 收到消息
     *
     * @param action
     * @param intent
     */
    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);

        // Other actions stop after the base class has handled them.
        if (!"com.cyvaza.live.im.msg_custom".equals(action)) return;

        String content = intent.getStringExtra("content");
        // 处理收到的消息
        ProtocolMessage message = LiveMessageFactory.parse(content);
        // Only messages with cmd 1013 are treated as CustomMessage; the cast assumes the factory
        // returns that type for this cmd.
        if (message.getCmd() == 1013) {
            CustomMessage customMessage = (CustomMessage) message;
            if (customMessage.state.equals("s6")) {

                layerHelper.hideLayer();
                blurred = true; // the blur step (100 ms after the rows) shows it no more

                // Checked because blurImage is set only in onViewCreated.
                if (blurImage != null) {
                    blurImage.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * 更新指定用户的关注状态
     */
    public void updateFollowState(String uid, boolean isFollow) {
        // 是否更新，默认不更新
        boolean isUpdate = false;
        // 更新关注消息
        for (int i = 0; i < FansRankStore.getInstance().getList().size(); i++) {
            // Stops at the first row whose user id equals uid; a null uid matches no row.
            if (FansRankStore.getInstance().getList().get(i).getUserInfo().getUserId().equals(uid)) {
                FansRankStore.getInstance().getList().get(i).getUserInfo().setHasFollow(isFollow);
                isUpdate = true;
                break;
            }
        }

        if (isUpdate) {
            adapter.notifyDataSetChanged();
        }
    }

    /** A pull (true: the first page again) or the end of the list (false: the next page). */
    void reload(boolean isRefresh) {
        requestData(isRefresh);
    }
}
