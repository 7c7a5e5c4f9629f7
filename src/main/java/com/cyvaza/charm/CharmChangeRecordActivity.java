/*
 * Shows a paged list of charm change records held in the shared CharmChangeStore, with
 * pull-to-refresh and load-more driven by ListTemplateLayout through this activity's behavior
 * methods. ChangeRecordPresenter does the loading and reports back through the
 * ChangeRecordCallback methods. onRecordsLoaded decides the empty or no-more state from the
 * store's page number, then appends the records and redraws the adapter.
 */
package com.cyvaza.charm;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import syvelio.framework.refresh.MageRefreshHeader;

import com.syvelio.ui.adapters.CJ_AdapterForActivity;
import com.syvelio.ui.behavior.PageBehavior;
import com.syvelio.ui.template.list.ListTemplateLayout;
import com.syvelio.ui.template.list.behavior.LoadMoreBehavior;
import com.cyvaza.charm.bean.CharmChangeBean;
import com.cyvaza.charm.cache.CharmChangeStore;
import com.cyvaza.charm.callback.ChangeRecordCallback;
import com.cyvaza.charm.presenter.ChangeRecordPresenter;
import com.cyvaza.charm.viewholder.CharmChangeHeaderHolder;
import com.cyvaza.charm.viewholder.CharmChangeListHolder;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.JY_RefreshHeader;
import com.cyvaza.utils.ToastUtils;

import java.util.List;

/**
 * 描述：魅力变更记录
 */
public class CharmChangeRecordActivity extends JY_Activity
        implements BannerCallback,
        PageBehavior,
        LoadMoreBehavior,
        ChangeRecordCallback {

    private JY_BannerPresenter bannerPresenter;

    private ListTemplateLayout listLayout;
    private CJ_AdapterForActivity adapter;

    private ChangeRecordPresenter presenter;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载布局
        View view = View.inflate(this, R.layout.jy_charm_activity_charm_change_record, null);
        setContentView(view);

        // 初始化标题栏
        bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setTitleColor(Color.WHITE);
        bannerPresenter.setBannerBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitleText(R.string.jy_charm_change_record);

        // 初始化列表
        listLayout = (ListTemplateLayout) findViewById(R.id.charm_change_list_layout);

        // 初始化缓存
        CharmChangeStore.getInstance().clear();
        // The store is cleared first so records from an earlier visit are not shown; the adapter
        // then reads the store directly, with view type 0 for the header holder and 1 for list
        // items.
        if (adapter == null) {
            adapter = new AdapterBuilder(this, this)
                    .setDataSource(CharmChangeStore.getInstance()) // 注册数据来源
                    .registerHolder(0, CharmChangeHeaderHolder.class) // 注册Header
                    .registerHolder(1, CharmChangeListHolder.class) // 注册列表ITEM
                    .build();
        }
        listLayout.setRefreshUiBehavior(this); // 下拉刷新Behavior接口
        listLayout.setLayoutManager(new LinearLayoutManager(this)); // 设置列表布局
        listLayout.setLoadMoreBehavior(this); // 上拉加载Behavior接口
        // Enables the load-more footer, so onLoadMore can be called when the list reaches its end.
        listLayout.setLoadMoreEnable(true); // 确定有加载更多布局
        listLayout.setRecyclerViewAdapter(adapter); // 设置适配器到Template控件里面

        // 设置空页面布局
        View empty_view = View.inflate(getContext(), R.layout.jy_no_data_layout, null);
        // 设置空页面图标
        ImageView noDataIcon = (ImageView) empty_view.findViewById(R.id.img_1);
        noDataIcon.setImageResource(R.drawable.jy_framework_no_user);
        // 设置空页面文案
        TextView noDataText = (TextView) empty_view.findViewById(R.id.txt_1);
        noDataText.setText(R.string.jy_charm_ranking_tips);
        // 布局页面配置到PageManager中
        getPageStatusManager().addStatusView("jy_a_page_status_empty", empty_view);
        // 绑定页面状态
        getPageStatusManager().bind(this);

        // The first load starts only after the adapter and empty view are set up, because
        // onRecordsLoaded may show the empty status or notify the adapter.
        presenter = new ChangeRecordPresenter(this);
        presenter.loadData();
    }

    @Override
    public void onBannerClick(View v, int id) {
        if (id == 0) {
            finish();
        }
    }

    @Override
    public MageRefreshHeader getRefreshHeader() {
        return new JY_RefreshHeader(this);
    }

    @Override
    public void onRefresh() {
        // 重置页码
        CharmChangeStore.getInstance().resetPage();
        // resetPage only rewinds the page state and keeps stored records; clearing them happens in
        // onDataReset.
        presenter.loadData();
    }

    @Override
    public void onLoadMore() {
        // Loads with the store's current page state; nothing is reset here.
        presenter.loadData();
    }

    @Override
    public void needShowLoading() {
    }

    @Override
    public void needDismissLoading() {
        // Ends the refresh or load-more indicator of the list template.
        listLayout.finishLoading();
    }

    /**
     * On the first page, no records show the "jy_a_page_status_empty" status registered in
     * onCreate, and fewer than pageSize + 1 records mark the end; on later pages, fewer than
     * pageSize records mark the end. With a page size of 20, a first page of 20 already ends
     * loading, while a later page of 20 does not. Records are appended in every case.
     */
    @Override
    public void onRecordsLoaded(List<CharmChangeBean> dataList) {
        // 如果下拉刷新
        if (CharmChangeStore.getInstance().getPage() == 1) {
            // 如果刷新回来数据为空
            if (dataList.size() == 0) {
                // 如果缓存依旧没有数据，显示空
                listLayout.showStatus("jy_a_page_status_empty");
            }
            // 如果刷新回来的数据个数不足一页
            else if (dataList.size() < CharmChangeStore.getInstance().getPageSize() + 1) {
                // 没有更多数据
                listLayout.showNoMoreData();
            }
        }
        // 如果上拉加载更多
        else {
            if (dataList.size() < CharmChangeStore.getInstance().getPageSize()) {
                // 没有更多数据
                listLayout.showNoMoreData();
            }
        }
        // 添加数据，刷新列表
        CharmChangeStore.getInstance().addAll(dataList);
        // The adapter reads the store directly, so it is notified only after the new records are
        // added.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed(String tips) {
        // A failure only shows the message; the list and the stored records stay as they were.
        ToastUtils.showText(tips, false);
    }

    @Override
    public void onDataReset() {
        // Empties the shared store; the list shows the change on the next adapter notification.
        CharmChangeStore.getInstance().clear();
    }

    @Override
    public void onBannerReady() {

    }
}
