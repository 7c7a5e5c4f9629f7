/*
 * Paged guest list whose rows live in a MatchListData created in createAdapter; that object also
 * holds the page counter. requestData asks SubPagePresenter for a page using pageType as a string
 * plus anchorId and roomId, and on refresh it first resets the page to 1. Results come back
 * through onDataReceived, which replaces the rows on page 1, appends them on later pages and then
 * advances the page. Order matters: onCreate reads the arguments and builds presenter2, and
 * createAdapter must run before any request because listData only exists after it.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.panel.fragment.anchor;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;

import com.cyvaza.live.sdk.hn.ui.liveroom.panel.bean.MatchItem;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.view.MatchListView;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.data.MatchListData;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.presenter.SubPagePresenter;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.fragment.HNLiveMatchPanelBaseFragment;
import com.cyvaza.live.sdk.hn.ui.liveroom.panel.viewholder.HNLiveMatchAnchorPanelItemViewHolder;

import java.util.List;

import org.json.JSONObject;

public class HNLiveMatchSubAnchorPageFragment extends HNLiveMatchPanelBaseFragment implements MatchListView {	/**
 * 交友嘉宾分页type key
 */
public static final String MATCH_SUBPAGE_TYPE_KEY = "MATCH_SUBPAGE_TYPE";

    /**
     * This is a separate presenter from the base class's MatchPanelPresenter and fetches the pages
     * for this list.
     */
    private SubPagePresenter presenter2;

    /**
     * 列表数据实体类
     */
    protected MatchListData listData;

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // 初始化ListData
        listData = new MatchListData();
        // anchorId has to be read from the arguments already; onCreate does that before the
        // adapter is built.
        listData.setAnchorId(anchorId);
        return AdapterBuilder
                // Fragment
                .from(this, new MatchSubAnchorBinder(this))

                // 样式0
                .addViewHolder(0, HNLiveMatchAnchorPanelItemViewHolder.class)

                // 添加数据
                .setData(listData)

                // 生成Adapter
                .build();
    }

    @Override
    public void onRefreshFinished(@Nullable String errorMessage) {
        // Page 1 means the request came from a refresh, so the refresh animation is ended; any
        // other page ends load more. The error view is shown in both cases.
        if (listData.getPage() == 1) {
            finishRefresh();
        } else {
            finishLoadMore();
        }
        showErrorStatus();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestData(true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        requestData(false);
    }

    @Override
    public void onRetry() {
    }

    @Override
    protected int getDataCount() {
        // The null check covers calls made before createAdapter has created listData, which count
        // as 0.
        return listData==null? 0:listData.getDataList().size();
    }

    @Override
    public void onLayoutAttached(FrameLayout footerFrameLayout) {
        super.onLayoutAttached(footerFrameLayout);
    }

    @Override
    public void onDataParsed(JSONObject response) {
    }

    @Override
    public View createLoadingView(PageStatusLayout pageStatusLayout) {
        return null;
    }

    @Override
    public void onFooterAttached(FrameLayout frameLayout) {
    }

    @Override
    protected void requestData(boolean isFromRefresh) {
        // A refresh resets to page 1 and clears the no-more-data flag, so a list that reached its
        // end earlier can page again. Load more keeps the current page.
        if (isFromRefresh) {
            // 下拉刷新请求数据，需要重置page数
            listData.setPage(1);
            setNoMoreData(false);
            // pageType goes out as text, so type 2 is sent as "2".
            presenter2.loadData(this, String.valueOf(pageType), anchorId, roomId, isFromRefresh);
        } else {
            // 加载更多数据
            presenter2.loadData(this, String.valueOf(pageType), anchorId, roomId, isFromRefresh);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // 查看页面类型
            pageType = getArguments().getInt(MATCH_SUBPAGE_TYPE_KEY, 0);
            anchorId = getArguments().getString("PANEL_ANCHOR_ID", "");
            roomId = getArguments().getString("PANEL_ROOM_ID", "");
        }

        // presenter2 is built in onCreate so it exists before any refresh or load more can call
        // requestData.
        presenter2 = new SubPagePresenter(this);

        registerListener(new MatchSubAnchorListener(this, this));

    }

    @Override
    public MatchListData getListData() {
        return listData;
    }

    @Override
    public void onDataReceived(List<MatchItem> list) {
        if (list.size() > 0) {
            // 第一页数据：结束刷新并清空旧数据
            if (listData.getPage() == 1) {
                finishRefresh();
                showContentStatus();
                // Clearing happens only once a non-empty first page has arrived, so a refresh that
                // returns rows replaces the old ones rather than adding to them.
                listData.clearItems();
            } else {
                finishLoadMore();
            }

            // This is taken before addData so it marks where the new rows begin. With 20 rows
            // shown and 10 received, rows 20 to 29 are inserted.
            int lastOriginalSize = listData.getDataList().size();
            listData.addData(list);
            if (listData.getPage() == 1) {
                // On page 1 the whole list was replaced, so a full notify is used instead of a
                // range insert.
                getAdapter().notifyDataSetChanged();
            } else {
                // The new rows are inserted after the old ones. With 0 old rows and 5 new the range
                // is start 0, count 5.
                getAdapter().notifyItemRangeInserted(
                        lastOriginalSize,
                        listData.getDataList().size() - lastOriginalSize
                );
            }
        } else {
            // 如果来自于刷新
            if (listData.getPage() == 1) {
                // An empty first page shows the empty view and resets listData, and the full
                // notify removes any old rows from the screen.
                showErrorStatus();
                finishRefresh();
                listData.resetData();
                getAdapter().notifyDataSetChanged();
            } else {
                finishLoadMore();
                // An empty later page means the list is exhausted, so load more is switched off
                // until the next refresh.
                setNoMoreData(true);
            }
        }
        // The page advances after every response, even an empty one. For example, refresh sets
        // page 1 and its reply moves it to 2, so the next reply is treated as a later page and
        // appended.
        listData.setPage(listData.getPage() + 1);
    }
}
