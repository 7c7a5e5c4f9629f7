/*
 * Template 001 list fragment: the jy_template_list_001 layout with a banner over a list that
 * supports refresh and paging. initData builds the banner presenter on the root view and binds the
 * RecyclerView. onViewCreated calls super, sets up pull to refresh on the root view and then calls
 * the subclass's initViews, where the adapter can be set. A banner click at position 0 finishes
 * the host activity.
 */
package com.cyvaza.templates.list.list001;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.R;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.templates.list.base.F.TP_List_Refresh_LoadMore_F;

/**
 * 模板布局: 001
 */

public abstract class JY_TP_List001F extends TP_List_Refresh_LoadMore_F implements BannerCallback {

    /**
     * Created in initData, so the banner setters below need that step to have run.
     */
    private JY_BannerPresenter bannerPresenter;

    // 设置Banner标题
    public void setBannerTitle(@NonNull String titleString) {
        bannerPresenter.setTitleText(titleString);
    }

    // 设置Banner右边按钮图标
    public void setBannerImageRes(@DrawableRes int resID) {
        bannerPresenter.showRightButton1Image(resID);
    }

    // 设置Banner右边按钮标题
    public void setBannerTitleRes(@StringRes int resID) {
        bannerPresenter.setTitle(resID);
    }

    @Override
    protected int getLayoutResId() {
        // Overrides the parent's getLayoutId route, so getLayoutId is no longer used for this
        // template.
        return R.layout.jy_template_list_001;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Calling super first makes the base class's layout manager exist before initViews sets an
        // adapter.
        super.onViewCreated(view, savedInstanceState);

        // 初始化【下拉刷新 + 上拉加载】的功能
        this.setupPageStatus(getRootView());

        // 初始化Views
        this.initViews();

    }

    @Override
    public void onBannerUpdate() {
    }

    /**
     * Replaces the parent's initData, so the parent no longer calls onInitViews from this step for
     * these pages.
     */
    @Override
    protected void initData() {

        // 初始化banner presenter
        this.bannerPresenter = new JY_BannerPresenter(this, getRootView());
        this.bannerPresenter.setBannerColor(Color.WHITE);
        this.bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        this.bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);

        // 绑定 recyclerView
        this.setRecyclerView((RecyclerView) this.findView(R.id.recycler_view));

    }

    @Override
    public void onBannerClick(View bannerView, int position) {
        // 点击左侧返回按钮时关闭所在的Activity
        if (position == 0) {
            // Finishes the whole host activity, not just this fragment; the fragment must be
            // attached for getActivity to return it.
            this.getActivity().finish();
        }
    }

}
