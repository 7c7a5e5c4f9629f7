/*
 * Shows paged results and chooses a loader from the "rid" and "jump" extras, tracking page and
 * rows in the shared ResultSearchManager singleton. That singleton is reset on launch and its page
 * is set to 1 on refresh. The load-more wrapper calls loadData again for later pages. For rid "31"
 * with jump 1, the first page first goes through the base permission check; onResumeLocate then
 * requests a location. The first fix saves the location and starts the load. An empty or failed
 * result turns off load-more until the next pull refresh.
 */
package com.cyvaza.search.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.loadmore.LoadMore;
import syvelio.framework.loadmore.LoadMoreWrapper;
import syvelio.mage.log.Logger;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerListener;
import com.cyvaza.framework.presenters.refresh.RefreshListener;
import com.cyvaza.framework.presenters.refresh.RefreshPresenter;
import com.cyvaza.location.LocationHelper;
import com.cyvaza.location.LocationResult;
import com.cyvaza.search.R;
import com.cyvaza.search.adapter.ResultAdapter;
import com.cyvaza.search.cache.ResultSearchManager;
import com.cyvaza.search.callback.SearchResultCallback;
import com.cyvaza.search.presenter.FollowLoader;
import com.cyvaza.search.presenter.LocationLoader;
import com.cyvaza.search.presenter.RecommendLoader;
import com.cyvaza.search.presenter.ResultLoader;
import com.cyvaza.util.InterceptorUtil;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.util.UserPrefs;

import org.json.JSONObject;

/**
 * 搜索结果页面
 */
public class SearchResultActivity extends JY_Activity implements BannerListener, RefreshListener, SearchResultCallback {

    private RecyclerView resultRecycler;
    private ResultAdapter resultAdapter;
    private RefreshPresenter refreshPresenter;
    private JY_BannerPresenter bannerPresenter;
    private TextView emptyText;
    private ImageView emptyIcon;

    /**
     * 跳转搜索的关键词
     */
    private String keyword;
    /**
     * 跳转搜索的类型 id
     */
    private String rid;
    /**
     * 跳转 type
     */
    private int jumpType;
    /**
     * Title
     */
    private String title;
    /**
     * 加载更多辅助类
     */
    private LoadMoreWrapper refreshHelper;

    /**
     * Failed attempts so far. The first failure raises it to 1, and the fifth failure finds it at
     * 4 and stops, so a request is tried five times at most.
     */
    private int locationRetryCount = 0;
    /**
     * Set on the first location fix. It blocks a second load from repeated success callbacks, and
     * it lets later first-page loads, such as a refresh, skip the permission step.
     */
    private boolean locationResolved = false;
    /**
     * The location permissions handed to checkPermissions before the first nearby-results load.
     */
    String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        keyword = getIntent().getStringExtra("name");
        rid = getIntent().getStringExtra("rid");
        // Defaults to -1 without a "jump" extra, which sends every rid to the ResultLoader branch
        // of loadData.
        jumpType = getIntent().getIntExtra("jump", -1);
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
        }
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.jy_search_activity_search_result, null);
        setContentView(view);

        bannerPresenter = new JY_BannerPresenter(this, view);
        // 以关键词作为 title
        bannerPresenter.setTitleColor(Color.WHITE);
        bannerPresenter.setBannerBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(keyword);

        refreshPresenter = new RefreshPresenter(this, view);

        // 获取控件
        resultRecycler = (RecyclerView) findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        resultRecycler.setLayoutManager(linearLayoutManager);

        // 初始化空页面视图
        setupEmptyView();

        // 初始化列表
        resultAdapter = new ResultAdapter(this);
        resultRecycler.setAdapter(resultAdapter);

        // loadData takes no page argument, so which page comes next is left to the loaders and
        // ResultSearchManager.
        refreshHelper = LoadMore.with(resultAdapter)
                .setLoadMoreEnabled(true)
                .setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore(LoadMoreWrapper.LoadMoreState state) {
                        loadData();
                    }
                })
                .into(resultRecycler);

        // The manager is a shared singleton, so it is reset before this page's first load.
        ResultSearchManager.getInstance().reset();
        loadData();
    }

    /**
     * 初始化空页面
     */
    private void setupEmptyView() {
        View emptyView = View.inflate(this, R.layout.jy_no_data_layout, null);
        emptyIcon = (ImageView) emptyView.findViewById(R.id.img_1);
        emptyIcon.setImageResource(R.drawable.jy_framework_no_user);
        emptyText = (TextView) emptyView.findViewById(R.id.txt_1);
        emptyText.setText(R.string.jy_search_have_no_search_user);
        getPageStatusManager().addStatusView("jy_a_page_status_empty", emptyView);
        getPageStatusManager().setListener(this);
    }

    /**
     * 隐藏结果列表
     */
    private void hideResults() {
        resultRecycler.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }

    /**
     * 显示结果列表
     */
    private void showResults() {
        resultRecycler.setVisibility(View.VISIBLE);
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }

    /**
     * 下拉刷新回调
     */
    @Override
    public void onRefresh() {
        isPullRefresh = true;
        // Re-enables load-more, which onDataEmpty and onLoadError turn off.
        refreshHelper.getLoadMoreController().setLoadMoreEnabled(true);
        // 重置页码
        ResultSearchManager.getInstance().setPage(1);
        loadData();
    }

    private void loadData() {
        // The constant-first equals also handles a null rid. Only "30", "29" and "31" with
        // jumpType 1 pick a special loader. Any other pair, such as rid "99" with -1 from the
        // keyword page, uses ResultLoader with rid and keyword.
        if ("30".equals(rid) && jumpType == 1) {
            new FollowLoader(this).load(this);
        } else if ("29".equals(rid) && jumpType == 1) {
            new RecommendLoader(this).load(this);
        } else if ("31".equals(rid) && jumpType == 1) {
            LocationLoader loader = new LocationLoader(this);
            // 第一页且尚未定位时，先申请定位权限
            if (ResultSearchManager.getInstance().getPage() == 1) {
                // Before the first fix, page 1 goes through the permission flow, and the load
                // happens later in requestLocation2's success callback. Later pages and refreshes
                // after a fix load at once.
                if (locationResolved) {
                    loader.load(this);
                } else {
                    checkPermissions(permissions);
                }
            } else
                loader.load(this);
        } else {
            new ResultLoader(this).load(this, rid, keyword);
        }
    }


    @Override
    public void onDataReceived() {
        showResults();
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDataEmpty() {
        resultAdapter.notifyDataSetChanged();
        // An empty page ends paging: load-more is switched off and the no-more-data footer is set
        // until a pull refresh re-enables it.
        refreshHelper.getLoadMoreController().setLoadMoreEnabled(false);
        refreshHelper.setNoMoreData(true);
        // The empty view appears only when no rows are left, so an empty later page keeps earlier
        // results on screen.
        if (ResultSearchManager.getInstance().getList().size() == 0) {
            emptyIcon.setImageResource(R.drawable.jy_framework_no_user);
            emptyText.setText(R.string.jy_search_have_no_search_user);
            hideResults();
        }
    }

    @Override
    public void onLoadError(String errorMsg) {
        resultAdapter.notifyDataSetChanged();
        refreshHelper.getLoadMoreController().setLoadMoreEnabled(false);
        refreshHelper.setNoMoreData(true);
        // Same rule as onDataEmpty: with rows shown, the error is only a toast; with none, the
        // no-network view replaces the list.
        if (ResultSearchManager.getInstance().getList().size() > 0) {
            ToastUtil.show(errorMsg, false);
        } else {
            emptyIcon.setImageResource(R.drawable.jy_framework_no_wifi);
            emptyText.setText(R.string.jy_framework_have_no_network);
            hideResults();
        }
    }

    @Override
    public void showBannerTitle(final JSONObject json) {
        // optString gives an empty string when the json has no "title", leaving the right text
        // blank rather than failing.
        bannerPresenter.setRightText(json.optString("title"));

        // The click hands the whole json to InterceptorUtil together with this activity; the text
        // is only a label for it.
        bannerPresenter.getView(6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger
                        .debug("Coder", "右上角锚文本被点击");
                InterceptorUtil.intercept(SearchResultActivity.this, json);
            }
        });

    }

    /**
     * 非下拉刷新且加载第一页时显示加载框
     */
    @Override
    public void needShowLoading() {
        if (!isPullRefresh && ResultSearchManager.getInstance().getPage() == 1) {
            showLoading();
        }
    }

    /**
     * 结束刷新并隐藏加载框
     */
    @Override
    public void needDismissLoading() {
        // Stops the pull-refresh indicator and the dialog together, whichever one was shown.
        refreshPresenter.finishRefresh();
        dismissLoading();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View view, int index) {
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onRetry() {
    }


    public void requestLocation2() {


        Logger.debug("SSS", "requestLocation()");

        LocationHelper.requestLocation(this, new LocationHelper.LocationListener() {
            @Override
            public void onLocationSuccess(LocationResult result) {
                // The fix is saved to UserPrefs before the first-page load starts.
                Logger.debug("定位成功!location", result.getLongitude() + "," + result.getLatitude());
                UserPrefs.saveLocation(result);
                // Guards the load so that a repeated success callback after the first fix does not
                // fetch page 1 again.
                if (!locationResolved) {
                    locationResolved = true;
                    LocationLoader loader = new LocationLoader(SearchResultActivity.this);
                    loader.load(SearchResultActivity.this);
                }
            }


            @Override
            public void onLocationFailed(String error) {
                Logger.debug("location", "定位失败-->" + error + "----count--->" + locationRetryCount);
                // At 4 earlier failures, the page gives up and shows the empty view with the
                // no-user message instead of retrying.
                if (locationRetryCount == 4) {// 只重试 4 次，都不成功就算了吧！
                    emptyIcon.setImageResource(R.drawable.jy_framework_no_user);
                    emptyText.setText(R.string.jy_search_have_no_search_user);
                    hideResults();
                } else {
                    locationRetryCount++;
                    // Each retry is a new request through the same listener, so this counter is
                    // the only limit on the retries.
                    requestLocation2();
                }
            }
        });
    }


    @Override
    public void onRequestPermissions(String[] permissions) {
        super.onRequestPermissions(permissions);
    }

    @Override
    public void onResumeLocate() {
        super.onResumeLocate();
        // Location is requested only after the base activity's resume-locate step.
        requestLocation2();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the refresh presenter after the base class teardown.
        refreshPresenter.destroy();
    }
}
