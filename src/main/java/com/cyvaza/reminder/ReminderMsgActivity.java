package com.cyvaza.reminder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.reminder.view.ReminderMsgView;
import com.cyvaza.reminder.presenter.ReminderMsgPresenter;

import syvelio.mage.log.Logger;

/**
 * 描述：  「二级」列表
 */

public class ReminderMsgActivity extends JY_Activity implements ReminderMsgView, BannerCallback {

    private String columnId;
    private String columnName;
    private ReminderMsgPresenter presenter;
    private JY_BannerPresenter bannerPresenter;

    @Override
    public void onToolbarAction(View actionView, int viewId) {
        if (viewId == 0) {
            finish();
        }
    }

    @Override
    public void onRefreshRequested(String key) {
        dismissLoading();
    }

    @Override
    public void onDataRefresh() {
        dismissLoading();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = View.inflate(ReminderMsgActivity.this, R.layout.jy_reminder_activity, null);
        setContentView(rootView);

        // 获取一级列表的值
        columnId = getIntent().getStringExtra("columnId");
        columnName = getIntent().getStringExtra("columnName");
        Logger.debug("Coder","Lumi提醒二级列表columnId="+columnId);
        bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setProgressColor(getColorById(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setBannerColor(getColorById(R.color.whiteColor));
        bannerPresenter.setTitleText((CharSequence) columnName);


        showLoading();

        presenter = new ReminderMsgPresenter(this, this, rootView);
        presenter.loadColumn(columnId);
        presenter.refreshColumn(columnId);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // 取消广播的接收
        unregisterBroadcastActions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerBroadcastActions(new String[]{"com.cyvaza.re.action.cyvaza.remind.dynamic"});
    }

    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);
        presenter.refreshColumn(columnId);
    }

    @Override
    public void onNoDataShown() {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
