/*
 * Hosts the task detail screen. onCreate styles the banner with a back arrow and title, then adds
 * a DoTaskFragment to the content container, built from the launch intent's taskid, isrule and
 * clickAt extras. Banner clicks come back through BannerCallback, and only the left button does
 * anything: it closes the screen.
 */
package com.cyvaza.adventure.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.fragment.DoTaskFragment;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;

import syvelio.mage.intent.IntentHelper;
import syvelio.mage.log.Logger;

/**
 * 任务详情
 */
public class DoTaskActivity extends JY_Activity implements BannerCallback {

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jy_adventure_activity_do_task);

        // 1. 初始化Banner
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this,getWindow().getDecorView());
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_adventure_task_detail_title);

        // This only logs the clickAt extra; addTaskDetailFragment reads it again to pass to the
        // fragment.
        Logger.debug(IntentHelper.getString("clickAt", getIntent()));
        // 2. 把任务详情页的Fragment添加到当前容器
        addTaskDetailFragment();

    }

    /**
     * 把任务详情页的Fragment添加到当前容器
     */
    private void addTaskDetailFragment(){
        // 1. 从Intent中解析参数
        // 任务id
        String taskID = IntentHelper.getString("taskid", getIntent());
        // 是否是规则单
        int isRule = IntentHelper.getInt("isrule", getIntent(), 0);

        // All three values go straight into DoTaskFragment.newInstance. isRule, read just above,
        // is given 0 as its fallback argument.
        String clickAt = IntentHelper.getString("clickAt", getIntent());

        // 2. 获取Fragment的管理者
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_task_detail_content, DoTaskFragment.newInstance(taskID,isRule,clickAt));
        // commit schedules the transaction, so the fragment attaches asynchronously rather than
        // before onCreate returns.
        transaction.commit();
    }

    /**
     * Right banner clicks are ignored.
     */
    @Override
    public void onBannerRightClick() {

    }

    @Override
    public void onBannerClick(View template, int listToken) {
        // banner_btn_left1 is the back arrow set in onCreate; other banner views and listToken are
        // ignored.
        if(template.getId() == R.id.banner_btn_left1){
            finish();
        }
    }
}
