/*
 * Shows a paged list of received-gift rank rows with pull-to-refresh, load-more, an empty-state
 * view and, for replies whose title is "2", an overlay layer and a blurred backdrop. onViewCreated
 * builds the helpers and calls requestData(true); GiftReceRankPresenter answers through
 * onDataLoaded or onError. onDataLoaded rebuilds the list on page 1, appends rows to rankListData,
 * saves the last row's room id and cursor as the next paging keys, and advances the page counter.
 * A custom IM broadcast can hide the layer and the blur. onResume re-requests page 1 when the
 * layer's action has set needRefreshOnResume.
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
import android.widget.Toast;

import syvelio.framework.adapter.template.FragmentHolderAdapter;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreWrapper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;
import syvelio.mage.jump.IntentParams;
import syvelio.mage.log.Logger;

import com.cyvaza.live.protocol.LiveMessageParser;
import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.event.LinkStatusEvent;
import com.cyvaza.live.sdk.ui.Interact.holder.GiftReceHolder;
import com.cyvaza.live.sdk.ui.Interact.layer.GiftLayerHelper;
import com.cyvaza.live.sdk.ui.Interact.manager.GiftRankManager;
import com.cyvaza.live.sdk.ui.Interact.presenter.GiftReceRankPresenter;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.livestart.LiveStartActivity;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankOtherBean;
import com.cyvaza.live.sdk.ui.ranklist.model.RankListData;
import com.cyvaza.live.sdk.ui.util.LiveConfigUtil;
import com.cyvaza.live.sdk.ui.widget.blurkit.BlurKit;

import java.util.List;

/**
 * 收礼 排行榜页面
 */
public class GiftReceFragment extends MageFragment {

    /**
     * 各种布局
     */
    private PageStatusLayout pageStatusLayout;
    /**
     * Holds one child at a time: showRankList and showNoData each remove all views before adding
     * their own.
     */
    private FrameLayout contentLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Stays null until the first non-empty page-1 reply builds it, which is why the refresh
     * listener checks it for null.
     */
    private LoadMoreAdapter loadMoreAdapter;
    private FragmentHolderAdapter rankAdapter;

    /**
     * 层级辅助
     */
    private GiftLayerHelper layerHelper;
    /**
     * Mount point for the layer that layerHelper shows over the list.
     */
    private FrameLayout layerLayout;

    /**
     * Holds the rows, the page counter and the paging keys (last room id and cursor), and is also
     * the adapter's data source, so appending to its list and notifying redraws the rows.
     */
    private RankListData rankListData;
    private GiftReceRankPresenter presenter;

    /**
     * Set to true only by the layer's action listener, and set back to false only by a non-empty
     * reply whose title is not "2"; onResume does not clear it.
     */
    private boolean needRefreshOnResume = false;
    private ImageView blurImage;
    /**
     * Title of the last non-empty reply; blurBackground blurs only when this is "2".
     */
    private String blurType = "";
    /**
     * Once true, blurBackground does nothing more; this class never sets it back to false.
     */
    private boolean blurred = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.live_ui_fragment_gift_rece_list, container, false);

        // Custom IM messages arrive in onReceiveBroadcast, where one status event hides the layer
        // and the blur.
        registerBroadcast("com.cyvaza.live.im.msg_custom");

        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 记录参数
        LiveConfigUtil.recordPageSource(getActivity(), "GiftReceFragment", IntentParams.getString("orderSource", getActivity().getIntent()));

        // 层级辅助
        layerHelper = new GiftLayerHelper();

        // ranklist 数据
        rankListData = new RankListData();

        // background for blurred
        blurImage = view.findViewById(R.id.blur_image);

        // 内容
        contentLayout = view.findViewById(R.id.content_gif_rece);
        // 层级挂载
        layerLayout = view.findViewById(R.id.giftrece_layer);

        refreshLayout = view.findViewById(R.id.gift_rece_refresh);
        // Paging is driven by the load-more wrapper set up in showRankList, not by the refresh
        // layout's own footer.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (loadMoreAdapter != null) {
                    // Turns the list's loader off while the page-1 request is pending;
                    // onDataLoaded turns it back on when a non-empty first page arrives.
                    loadMoreAdapter.getLoader().setEnabled(false);
                }
                requestData(true);
            }
        });

        pageStatusLayout = view.findViewById(R.id.gift_rece_status);

        // 逻辑
        presenter = new GiftReceRankPresenter(this);

        // The first load must come after the presenter is created just above, because requestData
        // calls it.
        requestData(true);
    }

    /**
     * Builds a new RecyclerView, adapter and load-more wrapper on every call, replacing the old
     * ones; it runs only for a non-empty page-1 reply.
     */
    private void showRankList() {
        contentLayout.removeAllViews();
        View v = View.inflate(getActivity(), R.layout.live_ui_view_rank_list, null);
        recyclerView = v.findViewById(R.id.ranklist_recycler);
        recyclerView.setTag("refresh_target");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);

        // 创建适配器
        rankAdapter = new FragmentHolderAdapter(GiftReceFragment.this) {
            @Override
            public int getItemType(int i) {
                // Every row uses type 0, the only type registered, which maps to GiftReceHolder.
                return 0;
            }
        }
                .setDataSource(rankListData)
                .registerHolder(0, GiftReceHolder.class)
                .build();

        loadMoreAdapter = LoadMoreWrapper
                .with(rankAdapter)
                .setNoMoreLayout(R.layout.live_ui_load_more_live_no_more)
                .setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreAdapter.Loader loader) {
                        Logger.log("onLoadMore");
                        // The "more pages" answer comes from the GiftRankManager instance, not
                        // from rankListData.
                        if (GiftRankManager.getInstance().hasMore()) {
                            // 需要加载下一页数据
                            Logger.log("加载更多数据");
                            requestData(false);
                        } else {
                            // 没有可加载的内容
                            Logger.log("没有更多数据");
                            // When there are no more pages, the loader is disabled and the no-more
                            // footer is shown, then the adapter is notified so the footer appears.
                            loader.setEnabled(false);
                            loadMoreAdapter.showNoMore(true);
                            rankAdapter.notifyDataChanged();
                        }
                    }
                })
                .into(recyclerView);

        contentLayout.addView(v);
    }

    /**
     * A refresh resets both paging keys to "-1" and the page to 1, so the reply is handled as a
     * first page; a load-more sends the room id and cursor saved from the last row of the previous
     * reply.
     */
    private void requestData(boolean isRefresh) {
        if (isRefresh) {
            rankListData.setLastRoomId("-1");
            rankListData.setLastCursor("-1");
            rankListData.setPage(1);
        }

        presenter.requestRankList(isRefresh, rankListData.getLastRoomId(), rankListData.getLastCursor(), rankListData.getPageSize());
    }

    /**
     * Example: a refresh reply with 20 rows runs on page 1, rebuilds the list, stores the rows and
     * moves the page to 2; the next load-more reply then appends to the list. An empty reply shows
     * the no-data view on page 1 and the no-more footer on any later page.
     */
    public void onDataLoaded(List<RankListBean> beanList, RankOtherBean otherBean) {
        refreshLayout.finishRefresh();

        if (beanList.size() > 0) {
            blurType = otherBean.getTitle();
            // 显示层级
            if ("2".equals(otherBean.getTitle())) {
                GiftLayerHelper.OnLayerActionListener listener = new GiftLayerHelper.OnLayerActionListener() {
                    @Override
                    public void onAction() {
                        needRefreshOnResume = true;
                    }
                };
                // The listener makes the page reload once the fragment resumes after the layer's
                // action.
                layerHelper.showLayer(GiftReceFragment.this, layerLayout, getString(R.string.live_ui_interact_layer_gift_rece), otherBean.getFateValue(), listener, "live_1306");
            } else {
                needRefreshOnResume = false;
            }

            // 显示榜单
            if (rankListData.getPage() == 1) {
                // Rebuilding on page 1, then clearing and appending, makes a refresh replace the
                // old rows instead of adding to them; the new adapter shares the same rankListData
                // object, so it sees the clear.
                showRankList();
                loadMoreAdapter.getLoader().setEnabled(true);
                rankListData.clear();
            }

            // 存放数据
            rankListData.getList().addAll(beanList);
            // 刷新页面
            rankAdapter.notifyDataChanged();

            if ("2".equals(otherBean.getTitle())) {
                blurImage.setVisibility(View.VISIBLE);
                // The 100 ms delay gives the new list time to lay out. If its width or height is
                // still 0 when the task runs, no blur is made and blurred stays false, so
                // blurBackground can try again later.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (blurImage != null &&
                                getActivity() != null &&
                                recyclerView != null &&
                                recyclerView.getWidth() > 0 &&
                                recyclerView.getHeight() > 0) {
                            BlurKit.init(getActivity().getApplicationContext());

                            // The bitmap BlurKit builds from the current recycler view, with 24
                            // passed as the blur amount, becomes the backdrop image.
                            Bitmap bmp = BlurKit.getInstance().blur(recyclerView, 24);
                            blurImage.setImageBitmap(bmp);
                            blurred = true;
                        }
                    }
                }, 100);
            } else {
                blurImage.setVisibility(View.GONE);
            }

            // 记录最后一条数据
            rankListData.setLastRoomId(beanList.get(beanList.size() - 1).getUser().getRoomId());
            // These keys come from the last row of this reply and are sent by the next load-more
            // request.
            rankListData.setLastCursor(beanList.get(beanList.size() - 1).getCursor());
        } else {
            // 判断数据为空/还是应该显示load more 没有null
            if (rankListData.getPage() == 1) {
                // An empty first page replaces the content with the empty-state view; an empty
                // later page only ends paging.
                showNoData();
            } else {
                loadMoreAdapter.getLoader().setEnabled(false);
                loadMoreAdapter.showNoMore(true);
                rankAdapter.notifyDataChanged();
            }
        }
        // The page advances after every reply, empty or not, so only a request reset by a refresh
        // is handled as page 1.
        rankListData.setPage(rankListData.getPage() + 1);

    }

    /**
     * The page and the paging keys are left unchanged, so a later load-more sends the same keys
     * again.
     */
    public void onError(String error) {
        refreshLayout.finishRefresh();
        showToast(error, Toast.LENGTH_SHORT);
    }

    /**
     * The button opens LiveStartActivity with an empty "location" extra.
     */
    private void showNoData() {
        contentLayout.removeAllViews();
        View v = View.inflate(getContext(), R.layout.live_ui_interact_fragment_no_data, null);

        // tips icon
        ImageView imageView = v.findViewById(R.id.interact_fragment_nodata_img);
        imageView.setImageResource(R.drawable.live_ui_icon_nodata_gift);
        TextView textView = v.findViewById(R.id.interact_fragment_nodata_txt);
        textView.setText(R.string.live_ui_interact_nodata_gift_rece);

        TextView button = v.findViewById(R.id.interact_fragment_nodata_btn);
        button.setText(R.string.live_ui_interact_nodata_to_live);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳到开直播
                Intent intent = new Intent(getActivity(), LiveStartActivity.class);
                intent.putExtra("location", "");
                startActivity(intent);
            }
        });

        contentLayout.addView(v);
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        if ("com.cyvaza.live.im.msg_custom".equals(action)) {
            // Parses the broadcast's "content" extra into a protocol message before checking its
            // type.
            ProtocolMessage protocolMessage = LiveMessageParser.parse(intent.getStringExtra("content"));
            // Only type 1013 is cast to LinkStatusEvent; with status "s6", the layer and the blur
            // image are hidden.
            if (protocolMessage.getMessageType() == 1013) {
                if
                        (((LinkStatusEvent) protocolMessage).status.equals("s6")) {
                    layerHelper.hideLayer();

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

        // rankListData is created in onViewCreated, so this assumes the view was created before
        // the fragment is destroyed.
        rankListData.release();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads only when the layer's action flagged it; the flag stays true until a reply with
        // a title other than "2" arrives.
        if (needRefreshOnResume) {
            requestData(true);
        }
    }

    /**
     * 模糊背景
     */
    public void blurBackground() {
        // Acts only once a list exists and no blur has been applied yet. With title "2", it shows
        // the backdrop and blurs once the list has a non-zero size; if the size is zero, blurred
        // stays false so a later call can retry. With any other title, it hides the backdrop.
        if (blurImage != null && recyclerView != null && !blurred) {
            if ("2".equals(blurType)) {
                blurImage.setVisibility(View.VISIBLE);
                if (blurImage != null &&
                        recyclerView != null &&
                        recyclerView.getWidth() > 0 &&
                        recyclerView.getHeight() > 0) {
                    BlurKit.init(getActivity().getApplicationContext());

                    Bitmap bmp = BlurKit.getInstance().blur(recyclerView, 24);
                    blurImage.setImageBitmap(bmp);
                    blurred = true;
                }
            } else {
                blurImage.setVisibility(View.GONE);
            }
        }
    }
}
