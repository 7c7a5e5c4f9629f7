/*
 * Shows the paged list of users who viewed the current user, backed by the shared UPlusDataManager
 * singleton: the list adapter reads its rows and the load callbacks fill it, each ending with
 * notifyDataSetChanged. WhoLookMePresenter loads the current page and answers through
 * onUserListLoaded, onLoadEmpty or onLoadError. The flags isFirstLoad and isLoadingMore tell those
 * callbacks whether the load came from pull-to-refresh, from scrolling to the end, or from the
 * initial load in onCreate. An empty first page hides the list and sends a LookMeRequest, and
 * showRecommendList fills a horizontal strip of recommended users under the empty prompt.
 */
package com.cyvaza.youplus.contact;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.framework.loadmore.LoadMoreHelper;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.mage.router.launcher.ActivityLauncher;

import com.cyvaza.common.builder.RequestBuilder;
import com.cyvaza.common.handler.ResponseHandler;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.url.ApiPaths;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.listener.FollowListener;
import com.cyvaza.youplus.listener.WhoLookMeProgressListener;
import com.cyvaza.youplus.adapter.URecommendAdapter;
import com.cyvaza.youplus.data.UPlusDataManager;
import com.cyvaza.youplus.presenter.LookMeRequest;
import com.cyvaza.youplus.presenter.WhoLookMePresenter;
import com.cyvaza.youplus.model.UPUserInfo;
import com.cyvaza.youplus.viewholder.UWhoLookMeViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述: UPlus - U+ 谁看过我
 */
public class UWhoLookMeActivity extends JY_Activity implements BannerCallback, RefreshCallback, FollowListener, WhoLookMeProgressListener {

    /**
     * 跳转来源
     */
    public int source;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    //列表的适配器
    private AdapterForActivity adapter;
    private WhoLookMePresenter presenter;

    private LoadMoreAdapter loadMoreAdapter;

    /**
     * Set by refreshData and cleared by the first load callback after it. The first load from
     * onCreate leaves it false, so that load takes the last branch of each callback.
     */
    private boolean isFirstLoad = false;
    // 加载更多标志
    private boolean isLoadingMore = false;

    private LinearLayout emptyLayout;
    private LinearLayout recommendLayout;
    private ImageView emptyIcon;
    private TextView emptyText;
    private RecyclerView horizontalRecyclerView;
    private URecommendAdapter recommendAdapter;


    /**
     * Built with this activity. It is registered for the service-update action in onCreate and
     * unregistered in onDestroy, so it only receives while the activity exists.
     */
    private BroadcastReceiver userReceiver = new LookMeReceiver(this);

    /**
     * Sends a LookMeRequest with this activity as its listener. Only showEmptyState calls it, when
     * the first page has no viewers.
     */
    private void requestLookMeData() {
        LookMeRequest request = new LookMeRequest(this);
        request.send(this);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        //设置适配器
        adapter = AdapterBuilder.create(this, new LookMeAdapterCallback(this))
                .registerViewHolder(0, UWhoLookMeViewHolder.class)
                .setDataSource(UPlusDataManager.getInstance())
                .build();
        //设置适配器
        recyclerView.setAdapter(adapter);
        //初始化下拉刷新框架
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.pageContent);
        // Paging comes from the LoadMoreHelper wrapper below, so the refresh layout only handles
        // pull-to-refresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new LookMeRefreshListener(this));
        //初始化加载更多适配器
        loadMoreAdapter = LoadMoreHelper.wrap(adapter).setLoadMoreEnabled(true).setOnLoadMoreListener(new LookMeLoadMoreListener(this)).attachTo(recyclerView);
        //界面空数据时显示的内容
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        emptyIcon = (ImageView) findViewById(R.id.iv_empty);
        emptyText = (TextView) findViewById(R.id.tv_empty);

        // 推荐布局
        recommendLayout = (LinearLayout) findViewById(R.id.recommend_layout);
        horizontalRecyclerView = (RecyclerView) findViewById(R.id.horizontal_recycler_view);

        // 设置为横向滚动
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecyclerView.setLayoutManager(horizontalLayoutManager);

        // 禁用嵌套滚动
        horizontalRecyclerView.setNestedScrollingEnabled(false);

        // 设置横向适配器
        recommendAdapter = new URecommendAdapter(this);
        horizontalRecyclerView.setAdapter(recommendAdapter);
    }

    /**
     * 加载列表数据
     */
    final void loadData() {
        // Needs presenter, which onCreate creates just before the first call. The page requested
        // is whatever UPlusDataManager holds, reset by refreshData or advanced by loadMore.
        presenter.load(this);
    }

    /**
     * 列表为空时发起请求并隐藏列表
     */
    private void showEmptyState() {
        requestLookMeData();
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * 显示空布局
     */
    private void showEmptyView(int emptyIconId, int emptyTextId){
        // Swaps the list for the prompt and hides the recommendation strip, so only the given icon
        // and text stay visible.
        refreshLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyIcon.setImageResource(emptyIconId);
        emptyText.setText(emptyTextId);
        recommendLayout.setVisibility(View.GONE);
    }

    /**
     * 列表数据为空
     */
    @Override
    public void onLoadEmpty() {
        // A refresh that returns nothing keeps the current rows. A load-more that returns nothing
        // stops paging and shows the no-more footer. The initial load clears the rows and shows
        // the empty prompt only while still on page 1.
        if (isFirstLoad) {
            isFirstLoad = false;
        } else if (isLoadingMore) {
            isLoadingMore = false;
            loadMoreAdapter.getLoadMoreController().setHasMore(false);
            loadMoreAdapter.setNoMoreVisible(true);
        } else {
            UPlusDataManager.getInstance().clear();
            if(UPlusDataManager.getInstance().getPage() == 1) {
                showEmptyView(R.drawable.jy_framework_icon_no_data, R.string.jy_contacts_look_you_empty_prompt);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 列表数据加载出错
     */
    @Override
    public void onLoadError() {
        // Same three cases as onLoadEmpty, except that a failed refresh switches to the no-network
        // view while its rows stay in the data manager.
        if (isFirstLoad) {
            isFirstLoad = false;
            // 显示无网络界面
            showEmptyView(R.drawable.jy_framework_no_wifi, R.string.jy_framework_have_no_network);
        } else if (isLoadingMore) {
            isLoadingMore = false;
            loadMoreAdapter.getLoadMoreController().setHasMore(false);
            loadMoreAdapter.setNoMoreVisible(true);
        } else {
            UPlusDataManager.getInstance().clear();
            if(UPlusDataManager.getInstance().getPage() == 1) {
                // 显示无网络界面
                showEmptyView(R.drawable.jy_framework_no_wifi, R.string.jy_framework_have_no_network);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载更多数据
     */
    public void loadMore() {
        // The flag is set before the request so the callbacks append instead of replacing, and so
        // needShowProgress skips the dialog. The page advances by one on each call.
        isLoadingMore = true;
        UPlusDataManager.getInstance().nextPage();
        loadData();
    }

    /**
     * 由于权限不够，需要购买会员服务。
     */
    @Override
    public void onBuyServicePrompt(String rightConfirmData, JSONObject params) {
        // rightConfirmData and params are passed unchanged to the RequestBuilder handler, with
        // this activity as context.
        adapter.notifyDataSetChanged();
        // 显示空数据界面
        showEmptyView(R.drawable.jy_framework_icon_no_data, R.string.up_who_look_me_buy_service);
        ((ResponseHandler) new RequestBuilder<>(rightConfirmData).setParams(params)).handle(this);
    }

    /**
     * 刷新列表集合
     */
    @Override
    public void refreshData() {
        // Resetting the page to 1 makes a refresh reload from the start. isFirstLoad makes
        // onUserListLoaded replace the rows and keeps the modal dialog from showing.
        isFirstLoad = true;
        UPlusDataManager.getInstance().setPage(1);
        loadData();
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void needDismissProgress() {
        // Ends the pull-to-refresh animation and the dialog together, since either may be showing
        // depending on how the load started.
        refreshLayout.finishRefresh();
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        // Only the initial load from onCreate, with both flags false, shows the modal dialog.
        if (!isFirstLoad && !isLoadingMore) {
            ProgressDialogUtil.show(getContext());
        }
    }

    /**
     * 显示推荐用户列表
     */
    @Override
    public void showRecommendList(ArrayList<UPUserInfo> recommendPeopleList) {
        // 更新横向推荐列表
        recommendAdapter.setUserList(recommendPeopleList);
        recommendAdapter.notifyDataSetChanged();

        // The prompt is shown together with the strip, unlike showEmptyView, which hides the
        // strip.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyIcon.setImageResource(R.drawable.jy_framework_icon_no_data);
        emptyText.setText(R.string.jy_contacts_look_you_empty_prompt);

        // 显示推荐布局
        recommendLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mSelfView = View.inflate(this, R.layout.up_activity_who_look_me, null);
        setContentView(mSelfView);


        JY_BannerPresenter mBannerPresenter = new JY_BannerPresenter(this, mSelfView);
        mBannerPresenter.setBannerColor(Color.WHITE);
        mBannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        mBannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        mBannerPresenter.setTitle(R.string.jy_lookedme_title);
        mBannerPresenter.showRightButton1Drawable(R.drawable.ic_uplus_plus, true);

        //获取跳转来源
        source = getIntent().getIntExtra("src", 330002);

        //初始化ui
        initViews();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyvaza.re.action.service.update");
        LocalBroadcastManager.getInstance(this).registerReceiver(userReceiver, filter);


        // The presenter must exist before loadData. Both flags are still false here, so this first
        // load takes the default branches and shows the progress dialog.
        presenter = new WhoLookMePresenter(this);
        loadData();
    }


    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(userReceiver);
        // Releases the shared UPlusDataManager singleton that this screen filled and its adapter
        // read.
        UPlusDataManager.getInstance().release();
    }

    @Override
    public void onBannerClick(View view, int index) {
        // The left button closes the screen. The right button opens route 289000 with the URL that
        // ApiPaths returns for 330002, the same code used as the default source.
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        } else if (view.getId() == R.id.banner_btn_right1) { //打开H5页面
            ActivityLauncher.create(289000).putString("url", ApiPaths.getUrl(this, 330002)).start(this);
        }
    }

    /**
     * 谁看过我的用户数据加载完成
     */
    @Override
    public void onUserListLoaded(List<UPUserInfo> list) {
        // Refresh: the rows are replaced and paging is turned back on. An empty result hides the
        // list through showEmptyState and turns paging off.
        if (isFirstLoad) {
            isFirstLoad = false;
            UPlusDataManager.getInstance().clear();
            if (list.size() != 0) {
                // 有数据，显示列表
                refreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                UPlusDataManager.getInstance().addAll(list);
                loadMoreAdapter.getLoadMoreController().setHasMore(true);
                loadMoreAdapter.setNoMoreVisible(false);
            } else {
                // 无数据，显示空界面
                showEmptyState();
                loadMoreAdapter.getLoadMoreController().setHasMore(false);
            }
        } else if (isLoadingMore) {
            // Load-more: a non-empty page is appended, and an empty page ends paging and shows the
            // footer.
            isLoadingMore = false;

            // 返回列表为空，显示加载结束
            if (list.size() != 0) {
                UPlusDataManager.getInstance().addAll(list);
            } else {
                loadMoreAdapter.getLoadMoreController().setHasMore(false);
                loadMoreAdapter.setNoMoreVisible(true);
            }
        } else {
            // Initial load: the rows are replaced. A page under 10 items, for example 7, is taken
            // as the last one, so hasMore becomes false and the footer shows. Exactly 10 keeps
            // paging on.
            UPlusDataManager.getInstance().clear();
            if (list.size() != 0) {
                UPlusDataManager.getInstance().addAll(list);
                //不足一页时不再加载更多
                if (list.size() < 10) {
                    loadMoreAdapter.getLoadMoreController().setHasMore(false);
                    loadMoreAdapter.setNoMoreVisible(true);
                }
            } else {
                // The empty prompt appears only on page 1. A later empty page just stops paging.
                if(UPlusDataManager.getInstance().getPage() == 1){
                    showEmptyState();
                }
                loadMoreAdapter.getLoadMoreController().setHasMore(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 拿到当前的上下文对象
     */
    @Override
    public Context getContext() {
        return this;
    }
}
