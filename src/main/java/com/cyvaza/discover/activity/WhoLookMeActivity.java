/*
 * Shows the list of users who viewed the current user, with pull-down refresh and one status view
 * that serves as the empty, error and buy-service screen. The rows live in the LookedMeDataManager
 * singleton, which LookedMeAdapter reads directly. LookedMeRequestPresenter is handed this
 * activity and reports back through the onGetLookedMeList* callbacks, the loading hooks and
 * requestLookedMeList. requestLookedMeList also starts an interceptor request whose success is
 * parsed into an ActionHandler and executed here. A local service-update broadcast reloads the
 * list, and each successful load sends a web-update broadcast.
 */
package com.cyvaza.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.mage.log.Logger;

import com.cyvaza.interceptor.core.RequestBuilder;
import com.cyvaza.interceptor.action.ActionHandler;
import com.cyvaza.discover.R;
import com.cyvaza.discover.callback.DiscoverInterceptorCallback;
import com.cyvaza.discover.adapter.LookedMeAdapter;
import com.cyvaza.discover.data.LookedMeDataManager;
import com.cyvaza.discover.presenter.LookedMeRequestPresenter;
import com.cyvaza.framework.interceptor.InterceptorCallback;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;

/**
 * 看过我 acitivity
 */
public class WhoLookMeActivity extends JY_Activity implements BannerCallback, RefreshCallback, DiscoverInterceptorCallback, InterceptorCallback {

    /**
     * 请求看过我列表的presenter
     */
    private LookedMeRequestPresenter lookedMePresenter;

    /**
     * 页面顶部的banner控制器
     */
    private JY_BannerPresenter bannerPresenter;


    /**
     * 显示看过我列表的recyclerview
     */
    private RecyclerView recyclerView;

    /**
     * 空页面上显示提示文字的textview
     */
    private TextView tvEmptyText;

    /**
     * 空页面上显示的图片
     */
    private ImageView ivEmpty;

    /**
     * 下拉刷新
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * recyclerview的adapter
     */
    private LookedMeAdapter adapter;


    /**
     * 显示列表，隐藏空页面
     */
    private void showListWithEmptyStatus() {
        // Both steps are needed because the list and the status view are toggled separately; the
        // key matches the one registered in initEmptyView.
        recyclerView.setVisibility(View.VISIBLE);
        getPageStatusManager().hideStatus("jy_a_page_status_empty");
    }


    /**
     * 初始化空布局
     */
    private void initEmptyView() {
        // The view is inflated without a parent and handed to the page status manager. Its first
        // text prompts buying the service, the same state requestLookedMeList restores later.
        View emptyView = View.inflate(this, R.layout.jy_no_data_layout, null);
        ivEmpty = (ImageView) emptyView.findViewById(R.id.img_1);
        ivEmpty.setImageResource(R.drawable.jy_nodata_no_liaoyou);
        tvEmptyText = (TextView) emptyView.findViewById(R.id.txt_1);
        tvEmptyText.setText(R.string.jy_lookedme_buy_service_lookme);
        getPageStatusManager().addStatusView("jy_a_page_status_empty", emptyView);
        getPageStatusManager().setStatusListener(this);
    }


    /**
     * 隐藏列表显示空页面状态
     */
    private void hideListWithEmptyStatus() {
        // This is the exact reverse of showListWithEmptyStatus and uses the same status key.
        recyclerView.setVisibility(View.GONE);
        getPageStatusManager().showStatus("jy_a_page_status_empty");
    }


    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        // The superclass handling runs first, and only the service-update action registered in
        // onCreate triggers a reload.
        super.onReceiveBroadcast(action, intent);
        // 服务更新时，刷新看过我列表信息
        if ("com.cyvaza.re.action.service.update".equals(intent.getAction())) {
            // The reload uses the same argument as onCreate, and unlike onRefresh it does not
            // reset the page counter.
            lookedMePresenter.requestList(this, 46);
        }
    }


    /**
     * 看过我列表数据刷新
     */
    @Override
    public void onRefresh() {
        // needShowLoading reads this flag so that a pull-down refresh does not also show the
        // loading dialog. The page is reset to 1 before the request so the reload starts from the
        // first page.
        isPullRefresh = true;
        LookedMeDataManager.getInstance().setPage(1);
        lookedMePresenter.requestList(this, 46);
    }


    /**
     * 请求得到看过我列表数据为空时，页面显示没有人看过的提示
     */
    @Override
    public void onGetLookedMeListEmpty() {
        // Every result callback ends the refresh animation first, so the header closes whichever
        // branch follows.
        refreshLayout.finishRefresh();
        // The image and text are set again because one empty view is reused for the no-service,
        // no-viewer and network-error states.
        ivEmpty.setImageResource(R.drawable.jy_nodata_no_liaoyou);
        tvEmptyText.setText(R.string.jy_lookedme_have_no_looker);
        hideListWithEmptyStatus();
    }


    /**
     * 请求列表成功时
     */
    @Override
    public void onGetLookedMeListSuccess() {
        refreshLayout.finishRefresh();
        // The adapter reads counts and items straight from LookedMeDataManager, so a full notify
        // is enough once the manager is filled.
        adapter.notifyDataSetChanged();
        showListWithEmptyStatus();

        // 列表加载成功后发送web更新广播
        Logger.d("OnGetLookedMeListSuccess.registerLocalBroadcastActions");
        // This is an app-local broadcast that other listeners for this action receive after a
        // successful load.
        Intent intent = new Intent("com.cyvaza.re.action.web.update");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }


    @Override
    public void onGetLookedMeListFail(String errMsg) {
        refreshLayout.finishRefresh();
        // With 0 loaded rows, a failure shows the no-wifi image with errMsg as its text. With rows
        // already loaded, for example 20, the list stays and errMsg appears only as a toast.
        if (LookedMeDataManager.getInstance().getCount() <= 0) {
            ivEmpty.setImageResource(R.drawable.jy_framework_no_wifi);
            tvEmptyText.setText(errMsg);
            hideListWithEmptyStatus();
        } else {
            showListWithEmptyStatus();
            ToastUtils.show(errMsg, false);
        }
    }


    /**
     * 需要结束加载数据提示
     */
    @Override
    public void needDismissLoading() {
        // This closes the dialog opened by showLoading2 in needShowLoading.
        dismissLoading2();
    }


    /**
     * 非下拉刷新且请求第一页时显示加载数据提示
     */
    @Override
    public void needShowLoading() {
        // The first load (flag false, page 1) shows the dialog, but a pull refresh or a later page
        // does not. The flag is cleared right after, so it affects only the request that follows
        // onRefresh.
        if (!isPullRefresh && LookedMeDataManager.getInstance().getPage() == 1) {
            showLoading2();
        }
        isPullRefresh = false;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The root is inflated by hand so that the same view can be passed to JY_BannerPresenter
        // below.
        View currentView = View.inflate(this, R.layout.jy_framework_activity_recyclerview, null);
        setContentView(currentView);

        // 注册服务更新广播，收到后刷新看过我列表
        registerBroadcastActions(new String[]{"com.cyvaza.re.action.service.update"});

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 初始化标题栏
        bannerPresenter = new JY_BannerPresenter(this, currentView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_lookedme_title);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        // Load-more is off, so the refresh layout only triggers pull-down refreshes.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new VisitorLoginClickListener(this));

        adapter = new LookedMeAdapter(this);
        // 初始化recyclerview
        recyclerView.setAdapter(adapter);

        // This must run before the first request below, because the result callbacks use ivEmpty,
        // tvEmptyText and the status view.
        initEmptyView();

        // 初始化请求presenter
        lookedMePresenter = new LookedMeRequestPresenter(this);
        // This is the first load, and the activity is passed as the target of the callback methods
        // it implements above.
        lookedMePresenter.requestList(this, 46);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onRequestInterceptorSuccess(String module_, JSONObject requestEntity) {
        // The interceptor response for module_ is parsed and cast to an ActionHandler, which then
        // runs with this activity as its context.
        ActionHandler actionHandler = (ActionHandler) new RequestBuilder(module_).parse(requestEntity);
        actionHandler.execute(this);
    }


    /**
     * Nothing happens on interceptor failure or when the service is already held, so the empty
     * view keeps whatever state was set before.
     */
    @Override
    public void onRequestInterceptorFail() {

    }

    @Override
    public void onRequestInterceptorHasService() {

    }


    /**
     * 显示引导开通服务的空页面，并拉取开通状态
     */
    @Override
    public void requestLookedMeList() {
        // The buy-service prompt replaces the screen only when nothing is loaded, and an existing
        // list stays visible. The interceptor request for "11" is sent in both cases, and its
        // result arrives in the onRequestInterceptor* methods.
        refreshLayout.finishRefresh();

        if (LookedMeDataManager.getInstance().getCount() <= 0) {
            ivEmpty.setImageResource(R.drawable.jy_nodata_no_liaoyou);
            tvEmptyText.setText(R.string.jy_lookedme_buy_service_lookme);
            hideListWithEmptyStatus();
        }

        // 拉取开通状态
        RequestBuilder.getInstance().requestInterceptor(this, "11", this);
    }

    @Override
    public void onItemClick(View itemView, int section) {
        // Only section 0 finishes the activity; any other section is ignored.
        if (section == 0) {
            finish();
        }
    }

    @Override
    public void onDialogDismiss() {

    }

    @Override
    public Context getContext() {
        // Returns this activity as the Context for the callback interfaces it implements.
        return this;
    }
}
