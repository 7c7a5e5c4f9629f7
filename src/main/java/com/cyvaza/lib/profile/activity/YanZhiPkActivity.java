/*
 * Shows a paged ranking list in a vertical RecyclerView, under a title built from the logged-in
 * user's city and sex. Pull-to-refresh goes back to page 1 and load-more moves to the next page,
 * and both send their request through loadPkList. The requester answers through the YanZhiPkView
 * callbacks showPkList, showEmpty or hideLoading. The flags isRefreshing and isLoadingMore record
 * which gesture is waiting, so each callback ends the matching animation. A refresh result
 * replaces the list, while a load-more result is added to the end.
 */
package com.cyvaza.lib.profile.activity;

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
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.YanZhiPkView;
import com.cyvaza.lib.profile.data.YanZhiPKData;
import com.cyvaza.lib.profile.bean.YanZhiPKBean;
import com.cyvaza.lib.profile.request.YanZhiPkRequester;
import com.cyvaza.lib.profile.viewholder.YanZhiPKHeaderViewHolder;
import com.cyvaza.lib.profile.viewholder.YanZhiPKViewHolder;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;

import java.util.List;

/**
 * 描述：颜值PK榜
 */
public class YanZhiPkActivity extends JYFActivityListTemplate implements YanZhiPkView {

    /**
     * Backing list and page counter shared by the adapter and the requests. It is created in
     * createAdapter, so it exists before any refresh or load-more reads it.
     */
    private YanZhiPKData pkDataList;
    private AdapterForActivity adapter;

    /**
     * Set when a refresh starts and cleared by whichever callback answers it. Callbacks check it
     * before isLoadingMore, so if both are set the refresh branch wins.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBar();

        setStatusBarColor(-1);

    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        return manager;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        pkDataList = new YanZhiPKData();

        adapter = AdapterFactory
                .create(this, new ItemViewTypeProvider() {
                    @Override
                    public int getItemViewType(int position) {
                        // Each item's selfScore also serves as its view type: 2 binds
                        // YanZhiPKViewHolder and 1 binds the header holder, so a row whose
                        // selfScore is 1 is drawn as the header.
                        return pkDataList.getItem(position).selfScore;
                    }
                })
                .setData(pkDataList)
                .addViewHolder(2, YanZhiPKViewHolder.class)
                .addViewHolder(1, YanZhiPKHeaderViewHolder.class)
                .build();

        return adapter;
    }

    @Override
    public View createNetErrorView(PageStatusLayout pageStatusLayout) {

        View netErrorView = LayoutInflater.from(getActivity()).inflate(R.layout.cr_bad_net_layout, pageStatusLayout, false);
        TextView btn = netErrorView.findViewById(R.id.tv_reload);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the page status before refreshing so the error view is cleared while the
                // new request runs.
                resetPageStatus();
                getRefreshLayout().autoRefresh();
            }
        });
        return netErrorView;
    }

    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.cr_ui_error_layout, pageStatusLayout, false);
        TextView t_errorBanner = emptyView.findViewById(R.id.tv_error);
        t_errorBanner.setText("暂无数据");

        emptyView.findViewById(R.id.tv_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPageStatus();
                // Same reload path as the network error view: reset the page status, then ask the
                // refresh layout to refresh again.
                getRefreshLayout().autoRefresh();
            }
        });
        return emptyView;
    }

    private ActivityListener backClickListener = new ActivityListener() {
        @Override
        public void onViewClick(View view) {
            if (view.getId() == R.id.banner_title_left_arrow) {
                YanZhiPkActivity.this.finish();
            }

        }
    };

    @Override
    public void createHeaderView(FrameLayout vHeaderContainer) {

        View headerView = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout_right,
                vHeaderContainer, false);
        View vBannerLeft = headerView.findViewById(R.id.banner_title_left_arrow);
        vBannerLeft.setOnClickListener(backClickListener);

        TextView t_bannerTitle = headerView.findViewById(R.id.banner_title);

        JYFUser jyfUser = LoginCache.getCurrentUser();
        // City name looked up from the user's cityCode. When the lookup returns an empty string,
        // the title falls back to 北京.
        String shiName = PListManager.getInstance().getValue2(100, jyfUser.cityCode);
        // Any sex value other than "m", null included, gets the female label.
        String xb = "m".equals(jyfUser.sex) ? "男生" : "女生";

        if (StringUtil2.isEmpty(shiName)) {
            shiName = "北京";
        }
        // The format string takes the city first and the sex label second; for example, a city of
        // 上海 and sex "m" fill it with 上海 and 男生.
        t_bannerTitle.setText(String.format(getResString(R.string.jy_profile_yanzhi_pk_title), shiName, xb));

        vHeaderContainer.addView(headerView);

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

        isLoadingMore = true;
        // Advance the page before the request so loadPkList sends the next page number.
        pkDataList.nextPage();
        loadPkList();

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefreshing = true;
        // Going back to page 1 and clearing the no-more-data flag lets load-more work again after
        // an earlier request reached the last page.
        pkDataList.setPage(1);
        setNoMoreData(false);
        loadPkList();
    }

    /**
     * Requests whatever page pkDataList holds now; the answer comes back through this activity's
     * view callbacks.
     */
    private void loadPkList() {
        YanZhiPkRequester pkRequester = new YanZhiPkRequester(this);
        pkRequester.requestPkList(pkDataList.getPage());
    }


    @Override
    public void showPkList(List<YanZhiPKBean> appointmentList) {
        if (isRefreshing) {
            isRefreshing = false;
            finishRefresh();
            // A refresh result replaces the list, so the old rows are cleared before the new ones
            // are added below.
            pkDataList.clear();
        } else if (isLoadingMore) {
            isLoadingMore = false;
            finishLoadMore();
        }
        pkDataList.addAll(appointmentList);
        // Notifies for the whole list because a refresh can remove rows as well as add them.
        adapter.notifyDataSetChanged();
    }

    /**
     * Called when a request ends without a list. A failed refresh shows the network error page; a
     * failed load-more only stops further paging.
     */
    @Override
    public void hideLoading() {
        if (isRefreshing) {
            isRefreshing = false;
            finishRefresh();
            showNetErrorPage();
        } else if (isLoadingMore) {
            isLoadingMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

    /**
     * An empty first page shows the empty view with its reload button; an empty later page only
     * marks the list as complete.
     */
    @Override
    public void showEmpty() {

        if (isRefreshing) {
            isRefreshing = false;
            finishRefresh();
            showEmptyPage();
        } else if (isLoadingMore) {
            isLoadingMore = false;
            finishLoadMore();
            setNoMoreData(true);
        }
    }

}
