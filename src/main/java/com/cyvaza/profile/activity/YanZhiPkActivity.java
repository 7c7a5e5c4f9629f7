/*
 * Shows a paged YanZhi PK list whose rows come from the YanZhiPkHolder singleton.
 * YanZhiPkPresenter, given this activity as its behavior, loads pages and reports back through the
 * loading, data, no-more-data and network-error callbacks here. Pull-to-refresh resets the
 * holder's page to 1 and re-enables load-more, which onNoMoreData turns off. One status view,
 * registered under "jy_a_page_status_empty", is reused for the no-data and no-network states by
 * swapping its image and text.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.framework.presenters.refresh.RefreshPresenter;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.profile.R;
import com.cyvaza.profile.adapter.viewholder.YanZhiPKHeaderViewHolder;
import com.cyvaza.profile.adapter.viewholder.YanZhiPKViewHolder;
import com.cyvaza.profile.behavior.YanZhiPkBehavior;
import com.cyvaza.profile.data.YanZhiPkHolder;
import com.cyvaza.profile.presenters.YanZhiPkPresenter;

public class YanZhiPkActivity extends JY_Activity implements BannerCallback, RefreshCallback, YanZhiPkBehavior {

    // 列表
    private RecyclerView recyclerView;
    // 列表适配器
    private AdapterForActivity adapter;
    // 加载更多适配器
    private LoadMoreAdapter loadMoreAdapter;
    // 刷新插件
    private RefreshPresenter refreshPresenter;

    // 颜值PK数据加载器
    private YanZhiPkPresenter dataLoader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View contentView = View.inflate(this, R.layout.jy_profile_activity_yanzhi_pk, null);
        setContentView(contentView);

        // 初始化标题栏
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, contentView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        UserInfo userInfo = UserCache.getUserInfo();
        // An empty province name falls back to "北京" in the title below.
        String provinceName = PlistManager.getInstance().getValue(100, userInfo.province);
        // Any sex value other than "m", including null, gives the "女生" label.
        String sex = "m".equals(userInfo.sex) ? "男生" : "女生";

        // The title string takes two arguments in order: province name, then sex label.
        bannerPresenter.setTitleText((CharSequence) String.format(getResString(R.string.jy_profile_yanzhi_pk_title),
                StringUtils.isEmpty(provinceName) ? "北京" : provinceName, sex));

        refreshPresenter = new RefreshPresenter(this, contentView);

        // 1 初始化列表
        recyclerView = findViewById(R.id.recycler_view);

        // 2 初始化布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // 3 初始化Adapter
        initAdapter();
        // Runs before loadData so emptyImage and emptyText exist before any failure callback uses
        // them.
        initEmptyView();

        // 设置数据加载器
        dataLoader = new YanZhiPkPresenter(this);

        // 开启刷新
        loadData();
    }

    /**
     * 加载数据
     */
    final void loadData() {
        dataLoader.requestData();
    }

    /**
     * 显示列表
     */
    private void showList() {

        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }

    @Override
    public void onRefresh() {
        isPullRefresh = true;
        // Load-more is re-enabled here because onNoMoreData switches it off; page 1 makes the next
        // load start over.
        loadMoreAdapter.getLoadMoreState().setEnabled(true);
        YanZhiPkHolder.getInstance().setPage(1);
        loadData();
    }

    public void showNoNetwork() {

        recyclerView.setVisibility(View.GONE);
        // The shared empty view is switched to the no-network image and text before being shown.
        emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
        emptyText.setText(R.string.jy_framework_have_no_network);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    public void showNoData() {

        recyclerView.setVisibility(View.GONE);
        emptyImage.setImageResource(R.drawable.jy_template_empty_001_icon);
        emptyText.setText(R.string.jy_profile_yanzhi_no_data_prompt);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    private ImageView emptyImage;
    private TextView emptyText;

    /**
     * Its text starts blank; showNoData or showNoNetwork fill it in before showing the view.
     */
    private void initEmptyView() {
        View emptyView = View.inflate(this, R.layout.jy_no_data_layout, null);
        emptyImage = emptyView.findViewById(R.id.img_1);
        emptyImage.setImageResource(R.drawable.jy_framework_no_user);
        emptyText = (TextView) emptyView.findViewById(R.id.txt_1);
        emptyText.setText("");
        getPageStatusManager().addStatusView("jy_a_page_status_empty", emptyView);
        // Attached once, during onCreate; both show methods look the view up by the same key.
        getPageStatusManager().attach(this);
    }


    /*==============================================4 刷新逻辑开始=====================================*/

    @Override
    public void onDataLoaded() {
        // 显示内容
        showList();
        // The list is made visible and the empty status hidden before the adapter redraws.
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示加载提示
     */
    @Override
    public void needShowLoading() {
        // onRefresh sets isPullRefresh, so a pull-to-refresh's own load skips this loading dialog.
        if (isDestroyed || isPullRefresh) {
            // The flag is consumed here even when the activity is destroyed, so only one load per
            // pull skips the dialog.
            isPullRefresh = false;
            return;
        }

        // Only a first-page load shows the loading dialog; later pages load without it.
        if (YanZhiPkHolder.getInstance().getPage() == 1) {
            showLoading2();
        }
    }

    @Override
    public void needDismissLoading() {
        dismissLoading2();

        // Both indicators are stopped on every load end, since either could have been shown.
        refreshPresenter.stopRefresh();
    }

    @Override
    public void onNetworkError() {
        // A network error replaces the list with the no-network view, whatever page was loading.
        showNoNetwork();
    }

    /*==============================================4 刷新逻辑结束=====================================*/

    /*==============================================3 加载数据逻辑开始=====================================*/

    @Override
    public void onNoMoreData() {
        adapter.notifyDataSetChanged();

        // Disabling load-more stops further page requests until onRefresh enables it again.
        loadMoreAdapter.getLoadMoreState().setEnabled(false);
        loadMoreAdapter.setNoMoreData(true);

        // 如果数据源只有一项,就显示空数据页面
        if (YanZhiPkHolder.getInstance().getList().size() == 1) {
            // Exactly one entry is treated as empty; zero entries does not reach this branch.
            showNoData();
        }
    }
    /*==============================================3 加载数据逻辑结束=====================================*/


    // 初始化列表控件
    private void initAdapter() {

        // 初始化Adapter
        adapter = AdapterBuilder.create(this, new YanZhiPkAdapterCallback(this)).setDataSource(YanZhiPkHolder.getInstance())
                .registerViewHolder(2, YanZhiPKViewHolder.class)
                .registerViewHolder(1, YanZhiPKHeaderViewHolder.class)
                .build();

        // 初始化Load More
        loadMoreAdapter = LoadMoreHelper.wrap(adapter).setLoadMoreEnabled(true).setOnLoadMoreListener(new YanZhiPkLoadMoreListener(this)).attachTo(recyclerView);
    }

    /*=======================================标题栏逻辑开始======================================*/

    /**
     * 标题逻辑
     */
    @Override
    public void onBannerClick(View v, int tag) {
        // The close check uses the view id rather than the tag, so only the banner_btn_left1 view
        // finishes the activity.
        if (v.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onBannerEvent() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /*=======================================标题栏逻辑结束======================================*/

}
