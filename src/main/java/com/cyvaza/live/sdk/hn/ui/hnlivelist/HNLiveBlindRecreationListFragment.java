/*
 * Shows a two-column grid built from three lists per response, loaded page by page through
 * RecreationListPresenter into RecreationListModel. onRefresh and onLoadMore set a flag and call
 * requestData, and onDataLoaded then rebuilds or extends the rows, inserts full-width title and
 * placeholder rows, and stores the cursor for the next page. focusCount totals the listSecond
 * items since the last refresh and fixes where later listSecond rows and the recommend title are
 * inserted, so the rows must keep a title at index 0 followed by a placeholder or the counted
 * items. The advert header is set up one second after onPageLoaded.
 */
package com.cyvaza.live.sdk.hn.ui.hnlivelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.mage.utils.DensityUtils;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.framework.fragment.LiveRefreshLoadMoreFragment;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.advert.LiveUIHNBillBoardLayout;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.bean.RecommendItem;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.callback.RecreationListCallback;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.model.RecreationListModel;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.presenter.RecreationListPresenter;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.viewholder.HNLiveRecreationEmptyViewHolder;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.viewholder.HNLiveRecreationFocusEmptyViewHolder;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.viewholder.HNLiveRecreationListViewHolder;
import com.cyvaza.live.sdk.hn.ui.hnlivelist.viewholder.HNLiveRecreationTitleListViewHolder;

import java.util.List;

import org.json.JSONObject;

public class HNLiveBlindRecreationListFragment extends LiveRefreshLoadMoreFragment implements RecreationListCallback {

    //标题View
    private View headerView;
    //适配器
    private AdapterForFragment adapter;

    //C层
    RecreationListModel listModel;

    //P层
    private RecreationListPresenter presenter;

    //错误View
    private View errorView;

    //空View
    private View emptyView;

    //广告位布局
    LiveUIHNBillBoardLayout billBoardLayout;

    /**
     * Close icon over the advert; setupAdvert wires it to hide the billboard and itself.
     */
    ImageView closeButton;

    /**
     * Wrapper around the billboard, hidden as a whole when the advert load times out.
     */
    RelativeLayout bannerLayout;

    /**
     * Running total of listSecond sizes since the last refresh; a refresh response resets it to 0
     * before adding its own page.
     */
    private int focusCount;

    /**
     * Set by onRefresh and onLoadMore and cleared in onDataLoaded or onPageLoaded, with refreshing
     * tested first.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    private void requestData() {
        // Sends the model's current cursor and page size; onRefresh empties the cursor before
        // calling, and onLoadMore reuses the one saved by onDataLoaded.
        presenter.loadData(this, listModel.getCursor(), listModel.getPageSize());
    }

    /**
     * 广告展示
     */
    final void setupAdvert() {
        // There is no platform check here: whenever adverts are enabled and the billboard exists,
        // the advert for a fixed position key is loaded.
        if (LiveSdkManager.getInstance().isAdvertDisabled()) {
            return;
        }
        if (billBoardLayout != null) {

            billBoardLayout.showFragmentAdvert(this, "my_supei_01");
            billBoardLayout.setAdvertShowStatusListener(new LiveUIHNBillBoardLayout.OnAdvertShowStatusListener() {

                @Override
                public void onAdvertLoadShowSuccess(int posId, boolean hasData) {

                }

                @Override
                public void onAdvertLoadShowFailure(int posId, String errorMsg) {

                }

                @Override
                public void onAdvertLoadShowTimeout(int posId) {
                    bannerLayout.setVisibility(View.GONE);
                }
            });
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Closing hides the billboard and the button but leaves bannerLayout visible.
                    billBoardLayout.setVisibility(View.GONE);
                    closeButton.setVisibility(View.GONE);
                }
            });
        }

    }

    @Override
    public void onPageLoaded() {
        // Empties any rows shown and ends the pending refresh or load-more; the advert setup is
        // posted on errorView, so it runs 1000 ms later and only once createErrorView has built
        // that view.
        if (listModel.getData().size() > 0) {
            listModel.clear();
            adapter.notifyDataSetChanged();
        }
        if (refreshing) {
            refreshing = false;
            finishRefresh();
        } else if (loadingMore) {
            loadingMore = false;
            finishLoadMore();
        }

        if (errorView != null) {
            errorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupAdvert();
                }
            }, 1000);
        }
    }


    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // TYPE_TITLE and TYPE_FOCUS_EMPTY rows fill both columns, and every other type takes one.
        // The lookup reads the adapter field, so createAdapter must have run before layout.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                if (type == TYPE_TITLE || type == TYPE_FOCUS_EMPTY)
                    return 2;
                return 1;
            }
        });
        return gridLayoutManager;
    }

    /**
     * View type ids; each is bound to one view holder in createAdapter, and the first two also
     * drive the span lookup.
     */
    private final int TYPE_TITLE = 0;

    private final int TYPE_FOCUS_EMPTY = 1;

    private final int TYPE_LIST = 2;

    private final int TYPE_EMPTY = 3;

    @Override
    public RecyclerView.Adapter createAdapter() {
        // RecreationListViewTypeCallback picks one of the four types for each row of the bound
        // model.
        adapter = AdapterBuilder.create(this, new RecreationListViewTypeCallback(this))
                .bindViewHolder(TYPE_TITLE, HNLiveRecreationTitleListViewHolder.class)
                .bindViewHolder(TYPE_FOCUS_EMPTY, HNLiveRecreationFocusEmptyViewHolder.class)
                .bindViewHolder(TYPE_LIST, HNLiveRecreationListViewHolder.class)
                .bindViewHolder(TYPE_EMPTY, HNLiveRecreationEmptyViewHolder.class)
                .bindData(listModel)
                .build();

        return adapter;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreate built the model; the presenter is created here, and the grid gets 6
        // dp of padding on the left and right and none on top or bottom.
        super.onActivityCreated(savedInstanceState);
        getRefreshLayout().setEnableLoadMore(true);
        getRecyclerView().setBackgroundColor(this.getResourceColor(R.color.live_ui_base_color_ffffff));
        //新建P层
        presenter = new RecreationListPresenter(this);
        getRecyclerView().setPadding(DensityUtils.dp2px(getActivity(), 6)
                , DensityUtils.dp2px(getActivity(), 0)
                , DensityUtils.dp2px(getActivity(), 6)
                , DensityUtils.dp2px(getActivity(), 0));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Creates the model before the adapter binds it, then installs the page status handler.
        super.onCreate(savedInstanceState);

        //新建C层
        listModel = new RecreationListModel();
        // 配置页面状态管理器
        setPageStatusHandler(new RecreationListPageStatusHandler(this, this));

    }

    @Override
    public void onDestroy() {
        // Drops the presenter and releases the model after the base teardown; requestData would
        // fail if called after this.
        super.onDestroy();
        //销毁P 层
        presenter = null;
        listModel.release();
    }

    @Override
    public View createErrorView(PageStatusLayout pageStatusLayout) {
        // Kept in errorView because onPageLoaded posts the advert setup on it.
        errorView = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_base_error_layout, pageStatusLayout, false);
        TextView desc = (TextView) errorView.findViewById(R.id.tv_no_desc);
        ImageView img = (ImageView) errorView.findViewById(R.id.iv_no_data);
        img.setImageResource(R.drawable.live_hn_common_error_icon);
        desc.setText("页面走丢了～");
        // Setting a listener makes the view clickable, so taps land here and do nothing.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return errorView;
    }

    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {
        // Same layout as the error page, with the empty icon and text.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.live_ui_base_error_layout, pageStatusLayout, false);
        TextView desc = (TextView) emptyView.findViewById(R.id.tv_no_desc);
        ImageView img = (ImageView) emptyView.findViewById(R.id.iv_no_data);
        img.setImageResource(R.drawable.live_hn_common_empty_icon);
        desc.setText("暂时没有内容哦～");
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        return emptyView;
    }

    @Override
    public void addHeaderView(FrameLayout headerContainer) {
        // The title bar stays hidden and the billboard stays hidden until setupAdvert; the banner
        // wrapper and close button are kept for that method.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.live_hn_ui_blind_list_title, headerContainer, false);
        RelativeLayout titleLayout = findView(headerView, R.id.live_ui_hn_title_layout);
        bannerLayout = findView(headerView, R.id.live_hn_header_banner_layout);
        billBoardLayout = (LiveUIHNBillBoardLayout) headerView.findViewById(R.id.live_hn_header_banner);
        closeButton = (ImageView) headerView.findViewById(R.id.live_ui_over_advert_close);
        billBoardLayout.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        headerContainer.addView(headerView);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clears no-more-data and empties the cursor so the request starts from the first page.
        setNoMoreData(false);
        refreshing = true;
        listModel.setCursor("");
        requestData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Keeps the saved cursor, so the next page follows on.
        loadingMore = true;
        requestData();
    }

    @Override
    public void onDataLoaded(List<RecommendItem> listFirst, List<RecommendItem> listSecond, List<RecommendItem> listMore) {
        // Refresh path: clears the rows and adds a title row. A non-empty listFirst gets a
        // placeholder of empty type 1 only when focusCount is 0, then its items, and paging stays
        // on. An empty listFirst gets a placeholder of empty type 2 and paging stops. Example: a
        // refresh with an empty listSecond and 4 listFirst items gives title, placeholder, then 4
        // rows.
        if (refreshing) {
            focusCount = 0;
        }
        // Counted before the branches so the insert positions below already include this page.
        focusCount += listSecond.size();
        if (refreshing) {
            finishRefresh();
            refreshing = false;
            listModel.clear();
            if (listFirst.size() > 0) {
                //我关注的
                RecommendItem recommendListItem = new RecommendItem();
                RecommendItem.RecreationListItemHeader listItem = new RecommendItem.RecreationListItemHeader();
                listItem.setTitle("您关注的");
                recommendListItem.setHeader(listItem);
                listModel.add(recommendListItem);
                if (focusCount == 0) {
                    RecommendItem recommendFocusListItem = new RecommendItem();
                    RecommendItem.RecreationListItemHeader listItemFocus = new RecommendItem.RecreationListItemHeader();
                    listItemFocus.setEmptyType(1);
                    recommendFocusListItem.setHeader(listItemFocus);
                    listModel.add(recommendFocusListItem);
                }
                listModel.addAll(listFirst);
                setNoMoreData(false);
            } else {
                RecommendItem recommendListItem2 = new RecommendItem();
                RecommendItem.RecreationListItemHeader listItem2 = new RecommendItem.RecreationListItemHeader();
                listItem2.setTitle("您关注的");
                recommendListItem2.setHeader(listItem2);
                listModel.add(recommendListItem2);
                RecommendItem recommendFocusListItem2 = new RecommendItem();
                RecommendItem.RecreationListItemHeader listItemFocus = new RecommendItem.RecreationListItemHeader();
                listItemFocus.setEmptyType(2);
                recommendFocusListItem2.setHeader(listItemFocus);
                listModel.add(recommendFocusListItem2);
                adapter.notifyDataSetChanged();
                setNoMoreData(true);
            }
        } else if (loadingMore) {
            // On load-more an empty listFirst stops paging and inserts nothing, even if listSecond
            // or listMore have items.
            finishLoadMore();
            loadingMore = false;
            if (listFirst.size() > 0) {
                if (listSecond.size() > 0) {
                    // If every followed item so far came in this page, the placeholder at index 1
                    // is replaced. Otherwise new items go in after the header, at focusCount minus
                    // their number plus one, for example 5 in total with 2 new inserts at index 4.
                    if (listSecond.size() == focusCount) {
                        listModel.remove(1);
                        listModel.addAll(1, listSecond);
                    } else {
                        listModel.addAll(focusCount - listSecond.size() + 1, listSecond);
                    }
                }
                if (listMore.size() > 0) {
                    listModel.addAll(listMore);
                }
            } else {
                setNoMoreData(true);
            }

        }
        // Added only while the model flag is false, which this block then sets. With focusCount 3
        // the title goes at index 4, after the title row and three counted rows; with focusCount 0
        // it goes at index 2, after the title and placeholder.
        if (!listModel.isRecommendTitleAdded() && listMore.size() > 0) {
            RecommendItem recommendListItem = new RecommendItem();
            RecommendItem.RecreationListItemHeader listItem = new RecommendItem.RecreationListItemHeader();
            listItem.setTitle("精彩推荐");
            recommendListItem.setHeader(listItem);
            if (focusCount > 0) {
                listModel.add(focusCount + 1, recommendListItem);
            } else {
                listModel.add(2, recommendListItem);
            }
            listModel.setRecommendTitleAdded(true);
        }
        if (listFirst != null && listFirst.size() > 0) {
            // The next cursor is the room id of the last listFirst item's live room, as a string;
            // an empty listFirst leaves the previous cursor.
            listModel.setCursor(listFirst.get(listFirst.size() - 1).getHeader().getLiveRoom().getRoomId() + "");
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onJsonReceived(JSONObject jsonObject) {
    }

}
