/*
 * Shows a paged list of charm change records below a single header row, driven by the list
 * template's refresh and load-more hooks. onRefresh and onLoadMore set a flag, update the page
 * number held by presenter and request that page. The reply arrives in onCharmListLoaded,
 * onLoadEmpty or onAdLoaded, each of which uses the flags to finish the pending refresh or
 * load-more. A successful refresh clears the data and puts a rank bean first, which is what makes
 * position 0 the header in the adapter.
 */
package com.cyvaza.lib.mine.charm.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.charm.bean.CharmBaseBean;
import com.cyvaza.lib.mine.charm.bean.CharmRankBean;
import com.cyvaza.lib.mine.charm.callback.CharmListCallback;
import com.cyvaza.lib.mine.charm.item.CharmHeaderItem;
import com.cyvaza.lib.mine.charm.request.CharmRecordRequest;
import com.cyvaza.lib.mine.charm.viewholder.CharmChangeHeaderHolder;
import com.cyvaza.lib.mine.charm.viewholder.CharmChangeListHolder;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;

import java.util.ArrayList;

public class CharmChangeRecordActivity extends JYFActivityListTemplate implements CharmListCallback {

    private AdapterForActivity adapter;
    /**
     * Holds both the page number and the rows the adapter shows; it is created in createAdapter,
     * so no request may run before that.
     */
    private CharmHeaderItem presenter;
    /**
     * These flags tell the reply callbacks which operation to finish. A successful reply that
     * arrives with both flags false only appends its rows.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTransparentStatusBar();
        // -1 as an ARGB int is 0xFFFFFFFF, which is opaque white.
        setStatusBarColor(-1);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        return layoutManager;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {

        presenter = new CharmHeaderItem();

        // 第一项是头部，其余是变动记录
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getItemType(int position) {
                // Position 0 gets the header holder and every later position gets a record row.
                // This depends on a refresh putting the rank bean first.
                if (position == 0) {
                    return 0;
                } else {
                    return 1;
                }
            }
        }).setData(presenter).addHolder(0, CharmChangeHeaderHolder.class).addHolder(1, CharmChangeListHolder.class).build();
        return adapter;
    }
    // -------------------------------------------- UI 相关 --------------------------------------------

    @Override
    public View createLoadingView(PageStatusLayout layout) {

        return null;
    }

    @Override
    public View createEmptyView(PageStatusLayout layout) {
        return null;
    }

    @Override
    public void addTopBanner(FrameLayout topBannerContainer) {
        View topBanner = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout, topBannerContainer, false);

        View back = topBanner.findViewById(R.id.banner_title_left_arrow);
        back.setOnClickListener(clickListener);

        TextView title = topBanner.findViewById(R.id.banner_title);
        title.setText("\u9b45\u529b\u503c\u53d8\u52a8\u8bb0\u5f55");

        topBannerContainer.addView(topBanner);
    }

    // -------------------------------------------- 下拉刷新 --------------------------------------------

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshLayout) {
        loadingMore = true;
        // The page is advanced before the request, so the request asks for the next page.
        presenter.nextPage();
        requestRecords();
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshLayout) {
        refreshing = true;
        // A refresh restarts at page 1 and allows load-more again, since an earlier empty page may
        // have turned it off.
        presenter.setPage(1);
        setNoMoreData(false);
        requestRecords();
    }

    // -------------------------------------------- 网络相关 --------------------------------------------

    private void requestRecords() {
        new CharmRecordRequest(this).requestCharmRecord(this, presenter.getPage());
    }

    // -------------------------------------------- 请求回调 --------------------------------------------

    @Override
    public void onCharmListLoaded(ArrayList<CharmBaseBean> datas, String noticeTitle, String charmValueTxt, int charmValue) {
        if (refreshing) {
            refreshing = false;
            finishRefresh();

            // On refresh, the old rows are cleared and the header bean, built from the notice
            // title and value text, is added first so it lands at position 0.
            presenter.clear();

            CharmRankBean rankInfo = new CharmRankBean();
            rankInfo.rankName = noticeTitle;
            rankInfo.rankValue = charmValueTxt;
            presenter.addData(rankInfo);

        } else if (loadingMore) {
            loadingMore = false;
            finishLoadMore();
        }
        // Rows are appended in every case; for example, a refresh that returns 20 records leaves
        // 21 items including the header.
        presenter.addDataList(datas);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadEmpty() {
        if (refreshing) {
            refreshing = false;
            finishRefresh();

            showEmptyPage();
        } else if (loadingMore) {
            loadingMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    @Override
    public void onAdLoaded() {
        if (refreshing) {
            refreshing = false;
            finishRefresh();

            showEmptyPage();
        } else if (loadingMore) {
            loadingMore = false;
            finishLoadMore();

            setNoMoreData(true);
        }
    }

    // -------------------------------------------- 点击事件 --------------------------------------------
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.banner_title_left_arrow) {   // 返回
                finish();
            }
        }
    };
}
