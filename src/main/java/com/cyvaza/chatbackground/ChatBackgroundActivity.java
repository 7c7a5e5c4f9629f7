/*
 * Shows chat backgrounds in a three-column grid and offers a row for picking a photo instead.
 * onCreate inflates the layout, builds the white title bar and then calls initViews. initViews
 * wires the views and asks ChatBackgroundPresenter to load the list. The presenter answers through
 * the ChatBackgroundView callbacks, and showBackgrounds builds the adapter when the list arrives.
 * The left title button closes the screen.
 */
package com.cyvaza.chatbackground;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.ToastUtils;

import java.util.List;

/**
 * 聊天背景换装Activity
 */

public class ChatBackgroundActivity extends JY_Activity implements BannerCallback, ChatBackgroundView {
    private RecyclerView backgroundRecycler;
    private RelativeLayout selectPhotoLayout;

    /**
     * Stays null until showBackgrounds runs. Each call replaces it with a new adapter over the
     * given list.
     */
    ChatBackgroundAdapter adapter;

    /**
     * Must run after setContentView, because every findViewById here searches the inflated layout.
     * The load is started last, so the grid already has its layout manager when results come back.
     */
    private void initViews() {
        selectPhotoLayout = (RelativeLayout) findViewById(R.id.rl_select_photo);
        backgroundRecycler = (RecyclerView) findViewById(R.id.gv_recommended);
        backgroundRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        selectPhotoLayout.setOnClickListener(new SelectPhotoClickListener(this));

        // 获取背景列表
        ChatBackgroundPresenter presenter = new ChatBackgroundPresenter();
        presenter.loadBackgrounds(this);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String text) {
        ToastUtils.show(text, false);
    }

    @Override
    public void showBackgrounds(List<ChatBackgroundBean> backgrounds) {
        adapter = new ChatBackgroundAdapter(this, backgrounds);
        // Item actions are handled outside the adapter by a BackgroundActionHandler that holds
        // this activity.
        adapter.setActionListener(new BackgroundActionHandler(this));
        backgroundRecycler.setAdapter(adapter);
    }

    @Override
    public void needShowProgress() {
        showLoadingDialog();
    }

    @Override
    public void needDismissProgress() {
        dismissLoadingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Inflated by hand so the same root view can be handed to JY_BannerPresenter below.
        View layout = View.inflate(this, R.layout.jy_chat_background_activity_chat_background, null);

        setContentView(layout);

        // 创建标题栏
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, layout);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_chat_background);

        // 初始化其他控件
        initViews();

    }

    @Override
    public void onBannerShown() {

    }

    @Override
    public void onBannerClick(View bannerItem, int tag) {
        // Only the left title button is handled; clicks on any other banner item are ignored.
        if (bannerItem.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }
}
