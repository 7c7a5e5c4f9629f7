/*
 * Shows the registration service-terms page: it inflates a static layout, then styles the title
 * banner with a white title, deep red background, back arrow and register title; tapping the
 * banner's left button finishes the activity.
 */
package com.cyvaza.register.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.register.R;

/**
 * 注册服务条款页面
 */
public class RegisterServiceTermActivity extends JY_Activity implements BannerCallback {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(this, R.layout.jy_register_activity_register_service_term, null);
        this.setContentView(view);
        // 初始化标题栏
        JY_BannerPresenter mJYBannerPresenter = new JY_BannerPresenter(this, view);
        mJYBannerPresenter.setTitleColor(Color.WHITE);
        mJYBannerPresenter.setBackgroundColor(this.getResources().getColor(R.color.deep_red));
        mJYBannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        mJYBannerPresenter.setTitle(R.string.jy_register_title);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View view, int position) {
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onBannerAction() {

    }
}
