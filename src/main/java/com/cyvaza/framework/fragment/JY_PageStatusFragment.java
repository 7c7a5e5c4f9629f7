/*
 * Lets a page fragment lay loading, empty, error and normal status views over its root view
 * through a PageStatusManager that is built in onViewCreated. The default loading view is replaced
 * by a layout holding a GIF, and this fragment registers as the manager's listener, so showing
 * LOADING_STATUS starts the animation and hiding it stops it. The show and dismiss helpers, along
 * with every getter alias, work on the same single manager field. That field is null before
 * onViewCreated, after onDestroy, and whenever construction was cut short. onDestroy stops and
 * recycles the GIF and then releases the manager.
 */
package com.cyvaza.framework.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import syvelio.framework.fragment.MageFragment;
import syvelio.framework.layout.status.PageStatusListener;
import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtils;

import com.cyvaza.framework.R;
import com.cyvaza.framework.presenters.status.PageStatusManager;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 可以显示不同状态的页面（Fragment）
 */
public class JY_PageStatusFragment extends MageFragment implements PageStatusListener {

    // 定义所有默认的页面状态
    public static final String LOADING_STATUS = "jy_f_page_status_loading";            // 加载状态
    /**
     * These keys are the status names passed to PageStatusManager, and only LOADING_STATUS gets
     * special handling in this class, through its custom view and the GIF listener.
     */
    public static final String EMPTY_STATUS = "jy_f_page_status_empty";                //空白状态
    public static final String NORMAL_STATUS = "jy_f_page_status_normal";            // 正常状态
    public static final String DATA_ERROR_STATUS = "jy_a_page_status_data_error";    // 数据错误页面状态
    public static final String BAD_NETWORK_STATUS = "jy_a_page_status_bad_network";    // 网络不好页面状态

    // 页面状态管理器
    private PageStatusManager pageStatusPresenter;

    public void onStatusEnter() {
    }

    public void onStatusExit() {
    }

    /**
     * 初始化状态管理器
     */
    private void setupPageStatus(View rootView) {
        // onViewCreated can run again when the view is recreated, so the old manager is released
        // and the old GIF recycled before new ones are built, instead of being dropped unreleased.
        if (pageStatusPresenter != null) {
            pageStatusPresenter.release();
            pageStatusPresenter = null;
        }
        if (loadingGif != null) {
            loadingGif.recycle();
            loadingGif = null;
        }

        // If the GIF fails to load, the new manager stays assigned but has no custom loading view
        // and no listener. loadingGif stays null.
        try {

            pageStatusPresenter = new PageStatusManager(rootView);

            // 创建Loading布局根试图以及视图Gif
            View jy_page_status_loading_root = LayoutInflater.from(getActivity()).inflate(R.layout.jy_page_status_loading, null);
            GifImageView jy_loading_animation = (GifImageView) jy_page_status_loading_root.findViewById(R.id.jy_loading_animation);

            // The GIF is created stopped so that it animates only while the loading status is on
            // screen, which is decided by onPageStatusShown and onPageStatusHidden.
            loadingGif = new GifDrawable(getResources(), R.drawable.pull_refresh_gif);
            loadingGif.stop();
            jy_loading_animation.setBackground(loadingGif);

            // 把自定义的Loading试图改掉默认的加载中试图
            pageStatusPresenter.setStatusView(LOADING_STATUS, jy_page_status_loading_root);

            // 设置状态刷新监听器
            pageStatusPresenter.setPageStatusListener(this);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the same instance as getPageStatusManager and getStatusPageManager.
     */
    public PageStatusManager getPageStatusPresenter() {
        return pageStatusPresenter;
    }

    /** The text of a string resource, "" while the fragment is not attached. */
    public String getResString(int resId) {
        // Returning "" while not added avoids getString, which needs an attached context.
        return isAdded() ? getString(resId) : "";
    }

    /** A drawable resource. */
    public android.graphics.drawable.Drawable getResDrawable(int drawableRes) {
        return androidx.core.content.ContextCompat.getDrawable(requireContext(), drawableRes);
    }

    /** A colour resource's value. */
    public int getColorValue(int colorRes) {
        return androidx.core.content.ContextCompat.getColor(requireContext(), colorRes);
    }

    /** getPageStatusPresenter under the name the templates call. */
    public PageStatusManager getPageStatusManager() {
        return pageStatusPresenter;
    }

    /** getPageStatusManager under the name the gold diamond page calls. */
    public PageStatusManager getStatusPageManager() {
        return pageStatusPresenter;
    }

    public void restorePageStatus() {
        // Unlike the loading helpers, this does not check for a null manager, so it may only be
        // called between onViewCreated and onDestroy. Any current status other than empty or the
        // NO_STATUS marker string gets dismissed.
        String status = pageStatusPresenter.getCurrentStatus();
        if (!StringUtils.isEmpty(status) && !status.equals("JY_PageStatusPresenter.NO_STATUS")) {
            pageStatusPresenter.dismissStatus(status);
        }
    }

    /**
     * 显示Loading
     */
    public void showLoading3() {
        // This does nothing when there is no manager, for example before onViewCreated or after
        // onDestroy.
        if (pageStatusPresenter != null) {
            pageStatusPresenter.showStatus(LOADING_STATUS);
            Logger.debug("showLoading()");
        }
    }

    /** showLoading3 under the name the discover page calls. */
    public void showLoading() {
        // Both showLoading and the two dismiss aliases below pass straight through to the "3"
        // methods, so there is just one place where the logic lives.
        showLoading3();
    }

    /** dismissLoading3 under the name the discover page calls. */
    public void dismissLoading() {
        dismissLoading3();
    }

    /** dismissLoading3 under the name the gold diamond page calls. */
    public void hideLoading() {
        dismissLoading3();
    }

    /**
     * 取消Loading
     */
    public void dismissLoading3() {
        if (pageStatusPresenter != null) {
            pageStatusPresenter.dismissStatus(LOADING_STATUS);
            Logger.debug("dismissLoading()");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view passed in is the root view returned by onCreateView, so status views are laid
        // over the whole page.
        setupPageStatus(view);

    }

    // GifView加载动画
    private GifDrawable loadingGif;

    @Override
    public void onPageStatusShown(String status, View pageStatusView) {
        if (status.equals(LOADING_STATUS)) {
            // The isRunning check stops a repeated show of the loading status from restarting an
            // animation that is already playing.
            if (loadingGif != null && !loadingGif.isRunning()) {
                loadingGif.start();
                Logger.debug("开启动画");
            }
        }
    }

    @Override
    public void onPageStatusHidden(String status, View pageStatusView) {
        if (status.equals(LOADING_STATUS)) {
            // The animation is stopped only when it is running, and the GIF is kept so that the
            // next loading show can start it again.
            if (loadingGif != null && loadingGif.isRunning()) {
                loadingGif.stop();
                Logger.debug("关闭动画");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 释放Gif
        if (loadingGif != null && loadingGif.isRunning()) {
            loadingGif.stop();
            Logger.debug("关闭动画");
        }
        if (loadingGif != null) {
            loadingGif.recycle();
            loadingGif = null;
        }

        if (pageStatusPresenter != null) {
            pageStatusPresenter.release();
            pageStatusPresenter = null;
        }
    }
}
