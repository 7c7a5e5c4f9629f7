/*
 * Tab page shown while no user is logged in. initView builds a banner with a title image and left
 * and right texts for login and registration, then shows a second, login-specific banner in the
 * same root layout. Taps reach onViewClick, which records a statistic and routes to the login or
 * registration screen. The other hooks only log visibility changes or do nothing.
 */
package com.cyvaza.desktop.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import syvelio.mage.log.Logger;
import syvelio.mage.navigation.router.Router;

import com.cyvaza.desktop.R;
import com.cyvaza.desktop.callback.ViewClickListener;
import com.cyvaza.desktop.presenters.LoginBannerPresenter;
import com.cyvaza.framework.fragment.TabBaseFragment;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.StatUtils;

/**
 * 描述：没有登录的状态显示页面
 *
 */
public class UnLoginFragment extends TabBaseFragment implements BannerCallback, ViewClickListener {

    // Fragment标签
    public static final String FRAGMENT_TAG = "UnLoginFragment";

    /**
     * Assigned in initView, so it is null before the view is built.
     */
    private LoginBannerPresenter unloginPresenter;

    @Override
    protected void initView() {
        // Both presenters below receive this same root view.
        View root = findView(R.id.layout_root_unlogin);

        JY_BannerPresenter tabPresenter = new JY_BannerPresenter(this, root);
        tabPresenter.setBannerColor(Color.WHITE);
        tabPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        tabPresenter.setLeftText(R.string.jy_desktop_unlogin_logon);
        tabPresenter.setRightText(R.string.jy_desktop_unlogin_register);
        tabPresenter.showTitleImage(R.drawable.title_logo);

        // 用户未登录时，展示的Banner
        unloginPresenter = new LoginBannerPresenter(this, root);
        unloginPresenter.showBanner();

        Logger.debug(FRAGMENT_TAG, "findViewByIds()");
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.fragment_unlogin;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.debug(FRAGMENT_TAG, "onHiddenChanged(): hidden = " + hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.debug(FRAGMENT_TAG, "setUserVisibleHint(): isVisibleToUser = " + isVisibleToUser);
    }

    @Override
    protected void handleArguments(Bundle bundle) {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onTabRefresh() {

    }

    /**
     * Left empty, so a refresh request leaves this page unchanged.
     */
    @Override
    public void onRefresh() {
    }

    /**
     * Returns this fragment itself to whoever holds it as a BannerCallback.
     */
    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onTabChanged(boolean isSelected, int position) {

    }

    /**
     * 各个点击事件回调
     */
    @Override
    public void onViewClick(View view, int id) {
        // The branch is chosen by view.getId(); the id argument is not read, and clicks on any
        // other view do nothing.
        if (view.getId() == R.id.banner_text_left1) {
            // For both buttons, the statistic is recorded before navigation starts.
            StatUtils.record(this, R.string.stat_unlogin_login);
            Router.build("LoginVcodeActivity").start(this);
        } else if (view.getId() == R.id.banner_text_right1) {
            StatUtils.record(this, R.string.stat_unlogin_register);
            Router.build("RegisterActivity").start(this);
        }
    }
}
