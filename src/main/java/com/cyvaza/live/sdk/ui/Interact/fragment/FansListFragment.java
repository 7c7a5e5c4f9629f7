/*
 * Shows a paged list of fans and, for one kind of result, covers it with a gift layer and a
 * blurred snapshot of the list. Rows live in the FansInteractManager singleton, which owns the
 * page counter and the data list the adapter is bound to. Creating the view and pulling to refresh
 * request the first page through FansPresenter, and reaching the list footer advances the page and
 * requests the next one. Results arrive through showResult, which either rebuilds the list,
 * appends to it, or shows an empty state. A custom IM message with code 1013 and status "s6" hides
 * the layer and the blur.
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

import syvelio.framework.adapter.template.FragmentTemplateAdapter;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreWrapper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.listener.OnRefreshListener;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.log.Logger;

import com.cyvaza.live.protocol.LiveMessageParser;
import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.status.LinkStatusEvent;
import com.cyvaza.live.sdk.ui.Interact.data.FansInteractManager;
import com.cyvaza.live.sdk.ui.Interact.holder.FansHolder;
import com.cyvaza.live.sdk.ui.Interact.layer.GiftLayerHelper;
import com.cyvaza.live.sdk.ui.Interact.presenter.FansPresenter;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.livestart.LiveStartActivity;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankListBean;
import com.cyvaza.live.sdk.ui.ranklist.bean.RankOtherBean;
import com.cyvaza.live.sdk.ui.widget.blurkit.BlurKit;

import java.util.List;

/**
 * Function:  粉丝列表
 */
public class FansListFragment extends MageFragment {
    /**
     * Covers the list with a blurred bitmap of the recycler, and is visible only while the last
     * non-empty result had title "2".
     */
    private ImageView blurImage;
    /**
     * Holds one child at a time, either the rank list or the empty state, swapped by
     * removeAllViews followed by addView.
     */
    private FrameLayout contentLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FrameLayout layerLayout;
    private FragmentTemplateAdapter adapter;
    /**
     * Both adapters are created again by showRankList on every non-empty first-page result, so
     * they stay null until such a result arrives.
     */
    private LoadMoreAdapter loadMoreAdapter;
    private FansPresenter presenter;
    private GiftLayerHelper interactLayer;
    /**
     * Set when the gift layer reports it was shown and cleared when a later result hides the
     * layer; while true, onResume reloads the first page.
     */
    private boolean needRefresh = false;
    /**
     * Title of the last non-empty result, which refreshBlur reads to decide whether to blur or
     * hide.
     */
    private String rankType = "";
    /**
     * Once a blur bitmap has been set, refreshBlur does nothing.
     */
    private boolean blurred = false;

    public FansListFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stores the order source from the host activity's intent on the shared manager before the
        // view is inflated or loaded.
        FansInteractManager.getInstance().setOrderSource(JumpParams.get("orderSource", getActivity().getIntent()));
        View view = inflater.inflate(R.layout.live_ui_fragment_fans_list, container, false);
        // Registering this action routes custom IM messages to onMessageReceived.
        registerMessageAction("com.cyvaza.live.im.msg_custom");
        return view;
    }

    @Override
    public void onMessageReceived(String msgAction, Intent extra) {
        super.onMessageReceived(msgAction, extra);
        if ("com.cyvaza.live.im.msg_custom".equals(msgAction)) {
            ProtocolMessage protocolMessage = LiveMessageParser.parse(extra.getStringExtra("content"));
            int protocolCode = protocolMessage.getCode();
            // Only code 1013 is handled, and its message is cast to LinkStatusEvent to read the
            // status.
            if (protocolCode == 1013) {
                // For status "s6" the gift layer is hidden and the blur image removed; the list
                // itself is left as it is.
                if ((((LinkStatusEvent) protocolMessage).status).equals("s6")) {
                    interactLayer.hide();
                    if (blurImage != null) {
                        blurImage.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        interactLayer = new GiftLayerHelper();
        blurImage = (ImageView) view.findViewById(R.id.blur_image);
        contentLayout = (FrameLayout) view.findViewById(R.id.fans_content);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.fans_refresh);
        // Load-more on the refresh layout is off because paging is done by the LoadMoreWrapper
        // footer.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The footer is disabled during a refresh so it does not request a next page while
                // the first page is reloading; the null check covers refreshes before any list
                // exists.
                if (loadMoreAdapter != null) {
                    loadMoreAdapter.getLoadMoreHolder().setLoadMoreEnabled(false);
                }
                loadData(true);
            }
        });

        layerLayout = (FrameLayout) view.findViewById(R.id.fans_layer);
        presenter = new FansPresenter(this);
        loadData(true);
    }

    /**
     * Builds a fresh recycler whose adapter reads rows straight from the manager singleton, uses
     * one view type drawn by FansHolder, and wraps it with a load-more footer.
     */
    private void showRankList() {
        contentLayout.removeAllViews();
        View view = View.inflate(getActivity(), R.layout.live_ui_view_rank_list, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.ranklist_recycler);
        recyclerView.setTag("refresh_target");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FragmentTemplateAdapter(this) {
            @Override
            public int getViewType(int position) {
                return 0;
            }
        }.bindData(FansInteractManager.getInstance()).addHolder(0, FansHolder.class).build();

        // 包装一个加载更多适配器
        loadMoreAdapter = LoadMoreWrapper.wrap(adapter).setLoadMoreLayout(R.layout.load_more_base_footer).setNoMoreLayout(R.layout.live_ui_load_more_live_no_more).setOnLoadMoreListener(new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(LoadMoreAdapter.LoadMoreHolder loadMoreHolder) {
                Logger.log("onLoadMore");
                // When the manager reports more data, its page is advanced before the request, so
                // the reply lands in showResult with a page above 1 and is appended.
                if (FansInteractManager.getInstance().hasMore()) {
                    FansInteractManager.getInstance().nextPage();
                    Logger.log("加载更多数据");
                    loadData(false);
                } else {
                    Logger.log("没有更多数据");
                    // With no more data the footer stops loading and switches to the no-more
                    // layout.
                    loadMoreHolder.setLoadMoreEnabled(false);
                    loadMoreAdapter.showNoMore(true);
                    adapter.notifyDataChanged();
                }
            }
        }).into(recyclerView);
        contentLayout.addView(view);
    }

    /**
     * Replaces the content with the fans empty state, whose button opens LiveStartActivity.
     */
    private void showNoData() {
        contentLayout.removeAllViews();
        View view = View.inflate(getContext(), R.layout.live_ui_interact_fragment_no_data, null);
        ImageView img = (ImageView) view.findViewById(R.id.interact_fragment_nodata_img);
        img.setImageResource(R.drawable.live_ui_icon_nodata_fans);
        TextView txt = (TextView) view.findViewById(R.id.interact_fragment_nodata_txt);
        txt.setText(R.string.live_ui_interact_nodata_fans);
        TextView btn = (TextView) view.findViewById(R.id.interact_fragment_nodata_btn);
        btn.setText(R.string.live_ui_interact_nodata_to_live);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LiveStartActivity.class);
                intent.putExtra("location", "");
                startActivity(intent);
            }
        });
        contentLayout.addView(view);
    }

    private void loadData(boolean isFirst) {
        presenter.loadData(isFirst);
    }


    /**
     * A non-empty reply sets up or hides the layer, refills or extends the list, and then applies
     * or removes the blur; an empty reply shows the empty state on page 1 and marks the end of the
     * list on later pages.
     */
    public void showResult(List<RankListBean> rankListBeens, RankOtherBean rankOtherBean) {
        refreshLayout.finishRefresh();
        if (rankListBeens.size() > 0) {
            rankType = rankOtherBean.getTitle();
            if ("2".equals(rankOtherBean.getTitle())) {
                //显示浮层
                GiftLayerHelper.OnShowListener listener = new GiftLayerHelper.OnShowListener() {
                    @Override
                    public void onShow() {
                        // needRefresh is raised only when the layer actually shows, so onResume
                        // reloads only in that case.
                        needRefresh = true;
                    }
                };
                interactLayer.show(this, layerLayout, getString(R.string.live_ui_interact_layer_fans),
                        rankOtherBean.getFateValue(), listener, "live_1303");
            } else {
                interactLayer.hide();
                needRefresh = false;
            }
            // On page 1 the view is rebuilt, the footer is re-enabled and old rows are cleared
            // before the new ones are added. For example, a first page of 20 rows gives a list of
            // 20, and a second page of 20 more gives 40.
            if (FansInteractManager.getInstance().getPage() == 1) {
                showRankList();
                loadMoreAdapter.getLoadMoreHolder().setLoadMoreEnabled(true);
                FansInteractManager.getInstance().clear();
            }
            FansInteractManager.getInstance().getDataList().addAll(rankListBeens);
            adapter.notifyDataChanged();

            if ("2".equals(rankOtherBean.getTitle())) {
                blurImage.setVisibility(View.VISIBLE);
                // The blur is delayed by 100 ms so the recycler can lay out the new rows. If the
                // fragment is detached or the recycler still has no size, nothing is set and
                // blurred stays false, so refreshBlur can try again. 24 is the blur radius passed
                // to BlurKit.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (blurImage != null && recyclerView != null && getActivity() != null &&
                                recyclerView.getWidth() > 0 && recyclerView.getHeight() > 0) {
                            //开始模糊
                            BlurKit.init(getActivity().getApplicationContext());
                            Bitmap blurBmp = BlurKit.getInstance().blur(recyclerView, 24);
                            blurImage.setImageBitmap(blurBmp);
                            blurred = true;
                        }
                    }
                }, 100);
            } else {
                blurImage.setVisibility(View.GONE);
            }
        } else {
            if (FansInteractManager.getInstance().getPage() == 1) {
                showNoData();
            } else {
                // An empty reply on a later page ends paging: the footer is disabled and the
                // no-more layout is shown.
                loadMoreAdapter.getLoadMoreHolder().setLoadMoreEnabled(false);
                loadMoreAdapter.showNoMore(true);
                adapter.notifyDataChanged();
            }
        }
    }

    /**
     * Ends any refresh animation and marks the user as not followed in the local list.
     */
    public void unfollowUser(String userId) {
        refreshLayout.finishRefresh();
        setFollowState(userId, false);
    }

    /**
     * Scans the manager's rows in order and updates only the first row whose user id matches. The
     * adapter is notified only if a row changed.
     */
    public void setFollowState(String userId, boolean hasFlowed) {
        boolean flowStateChanged = false;
        for (int i = 0; i < FansInteractManager.getInstance().getDataList().size(); i++) {
            if (((RankListBean) FansInteractManager.getInstance().getDataList().get(i)).getUser().getUserId().equals(userId)) {
                ((RankListBean) FansInteractManager.getInstance().getDataList().get(i)).getUser().setHasFollow(hasFlowed);
                flowStateChanged = true;
                break;
            }
        }
        if (flowStateChanged) {
            adapter.notifyDataChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page when returning to the fragment after the gift layer was shown.
        if (needRefresh) {
            loadData(true);
        }
    }

    /**
     * Applies the blur if it is still missing, using the same size checks as showResult. Nothing
     * happens before the list exists or after a blur has been set.
     */
    public void refreshBlur() {
        if (blurImage != null && recyclerView != null && !blurred) {
            if ("2".equals(rankType)) {
                blurImage.setVisibility(View.VISIBLE);
                if (blurImage != null && recyclerView != null &&
                        recyclerView.getWidth() > 0 && recyclerView.getHeight() > 0) {
                    //开始模糊
                    BlurKit.init(getActivity().getApplicationContext());
                    Bitmap blurBmp = BlurKit.getInstance().blur(recyclerView, 24);
                    blurImage.setImageBitmap(blurBmp);
                    blurred = true;
                }
            } else {
                blurImage.setVisibility(View.GONE);
            }
        }
    }
}
