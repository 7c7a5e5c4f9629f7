/*
 * Gives pages a status layer over the window, chiefly a loading view with a GIF animation. Each
 * setContentView call rebuilds a PageStatusManager on the decor view and registers this activity
 * as its listener. showLoading2 and dismissLoading2 show or hide the loading status, and the
 * onStatusViewShow and onStatusViewHide callbacks start and stop the GIF so it animates only while
 * visible. onDestroy stops and recycles the GIF and releases the manager. JY_Activity's
 * setContentView overrides run these and then color the status bar.
 */
package com.cyvaza.framework.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.layout.status.OnPageStatusListener;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.R;
import com.cyvaza.framework.presenters.status.PageStatusManager;
import com.cyvaza.utils.ActionDispatcher;

import java.io.IOException;

import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * JY 状态页Activity
 */

public class JY_StatusActivity extends ABUniversalActivity implements OnPageStatusListener {


    /**
     * Keys under which status views are registered and looked up in the PageStatusManager; only
     * STATUS_LOADING gets a view here.
     */
    public static final String STATUS_NORMAL = "jy_a_page_status_normal";
    public static final String STATUS_DATA_ERROR = "jy_a_page_status_data_error";
    public static final String STATUS_BAD_NETWORK = "jy_a_page_status_bad_network";
    public static final String STATUS_LOADING = "jy_a_page_status_loading";
    public static final String STATUS_EMPTY = "jy_a_page_status_empty";


    private PageStatusManager pageStatusManager;

    private GifDrawable loadingDrawable;

    /**
     * Releases any previous manager and recycles the previous GIF first, so calling setContentView
     * again does not leave the old ones alive.
     */
    private void initPageStatusManager() {
        if (pageStatusManager != null) {
            pageStatusManager.release();
            pageStatusManager = null;
        }
        if (loadingDrawable != null) {
            loadingDrawable.recycle();
            loadingDrawable = null;
        }

        try {
            pageStatusManager = new PageStatusManager(getWindow().getDecorView());
            View jyLoadingView = LayoutInflater.from(this).inflate(R.layout.jy_page_status_loading, null);

            GifImageView loading = jyLoadingView.findViewById(R.id.jy_loading_animation);
            loadingDrawable = new GifDrawable(this.getResources(), R.drawable.pull_refresh_gif);
            // The drawable is created stopped; onStatusViewShow starts it when the loading view
            // appears.
            loadingDrawable.stop();

            loading.setBackground(loadingDrawable);

            pageStatusManager.addStatusView(STATUS_LOADING, jyLoadingView);
            pageStatusManager.setOnStatusListener(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public PageStatusManager getPageStatusManager() {
        return pageStatusManager;
    }

    /**
     * 恢复页面状态
     */
    public void restorePageStatus() {
        String currentStatus = pageStatusManager.getCurrentStatus();
        // When no status is shown, or the status is the manager's no-status marker string, there
        // is nothing to hide.
        if (StringUtils.isEmpty(currentStatus) || currentStatus.equals("JY_PageStatusPresenter.NO_STATUS")) {
            return;
        }

        pageStatusManager.hideStatus(currentStatus);
    }

    public void onStatusShown() {

    }

    public void onStatusHidden() {

    }

    @Override
    public void onStatusViewShow(String page, View view) {
        // Only the loading page drives the animation, and the isRunning check keeps repeated show
        // events from restarting it.
        if (page.equals(STATUS_LOADING) && loadingDrawable != null && !loadingDrawable.isRunning()) {
            loadingDrawable.start();//开启动画
            Logger.d("开启动画");
        }
    }

    /**
     * 隐藏Loading
     */
    public void dismissLoading2() {
        // The manager is null before setContentView and after onDestroy, so both show and hide do
        // nothing at those times.
        if (pageStatusManager != null) {
            pageStatusManager.hideStatus(STATUS_LOADING);
            Logger.d("dismissLoading()");
        }
    }

    /** The page's loading status under the name the true words pages call. */
    public void showLoadingView() {
        showLoading2();
    }

    public void dismissLoadingView() {
        dismissLoading2();
    }

    @Override
    public void showLoading2() {

        if (pageStatusManager != null) {
            pageStatusManager.showStatus(STATUS_LOADING);
            Logger.d("showLoading()" + getClass());
        }
    }

    @Override
    public void onStatusViewHide(String page, View view) {
        if (page.equals(STATUS_LOADING) && loadingDrawable != null && loadingDrawable.isRunning()) {
            loadingDrawable.stop();//关闭动画
            Logger.d("关闭动画");
        }
    }

    @Override
    public void handleAction(JSONObject params) {
        ActionDispatcher.dispatch(this, params);
    }

    /**
     * ========生命周期劫持部分===========
     */

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTemplateMode(false);
    }

    @Override
    protected void onDestroy() {
        // The superclass teardown runs first. The GIF and the manager are freed afterwards and set
        // to null, so later show or hide calls are skipped.
        super.onDestroy();
        if (loadingDrawable != null && loadingDrawable.isRunning()) {
            loadingDrawable.stop();
            Logger.d("关闭动画");
        }
        if (loadingDrawable != null) {
            loadingDrawable.recycle();
            loadingDrawable = null;
        }

        if (pageStatusManager != null) {
            pageStatusManager.release();
            pageStatusManager = null;
        }
    }

    /**
     * ========生命周期劫持部分End===========
     */

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        initPageStatusManager();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initPageStatusManager();
    }
}
