/*
 * Hosts the vote hot-talk screen, with today's and this week's ranking fragments stacked in one
 * container and a radio group switching between them. initViews sets up the banner and adds or
 * reuses both fragments in a single transaction, starting with today's shown and the weekly one
 * hidden. Each radio change shows one fragment, hides the other and tracks a click event. The
 * fragments stay attached and only their visibility changes, so each keeps its state while hidden.
 */
package com.cyvaza.vote;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.vote.fragments.VoteTodayHotFragment;
import com.cyvaza.vote.fragments.VoteWeekHotFragment;

/**
 * 投票热聊界面
 */

public class VoteHotTalkActivity extends JY_Activity implements BannerCallback {
    private View rootView;

    private RadioButton todayRadio;
    private RadioGroup radioGroup;


    /**
     * The radio listener toggles these exact instances, which initViews either found by tag or
     * added, so they must be assigned before the listener can fire.
     */
    VoteWeekHotFragment weekHotFragment;
    VoteTodayHotFragment todayHotFragment;


    @Override
    public Context getContext() {
        return this;
    }

    // 在创建后，进行一些初始化
    private void initViews() {
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        // The left slot carries the back arrow; onBannerClick finishes the activity when the
        // banner reports type 0.
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_vote_hottalk_title);
        // 单选按钮
        todayRadio = (RadioButton) findViewById(R.id.vote_hot_today_btn);
        radioGroup = (RadioGroup) findViewById(R.id.vote_hot_btngroup);
        //  通过Fragment 创建相应的事务处理类
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Looking up by tag first reuses fragments the FragmentManager restores when the activity
        // is recreated, so a second copy is not added to the container on top of them.
        weekHotFragment = (VoteWeekHotFragment) fragmentManager.findFragmentByTag("mWeekHotFragment");
        todayHotFragment = (VoteTodayHotFragment) fragmentManager.findFragmentByTag("mTodayHotFragment");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Missing fragments are added in one transaction, so neither is visible alone before the
        // hide/show below applies.
        if (weekHotFragment == null) {
            // 使用 newInstance() 方法创建对应的 fragment
            weekHotFragment = VoteWeekHotFragment.newInstance();
            transaction.add(R.id.vote_hot_Container, weekHotFragment, "mWeekHotFragment");
        }
        if (todayHotFragment == null) {
            todayHotFragment = VoteTodayHotFragment.newInstance();
            transaction.add(R.id.vote_hot_Container, todayHotFragment, "mTodayHotFragment");
        }
        // 隐藏周热聊榜,default 是今天热聊榜
        transaction.hide(weekHotFragment);
        transaction.show(todayHotFragment);
        transaction.commit();
        // Today is checked before the listener is attached, so the default selection fires no
        // callback and tracks no click event.
        todayRadio.setChecked(true);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 获取创建的管理fragment事务的对象
                FragmentManager newFragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction1 = newFragmentManager.beginTransaction();
                // 对于radioGroup 中的不同的选择,使用不同的fragment
                if (checkedId == R.id.vote_hot_today_btn) {
                    transaction1.show(todayHotFragment);
                    transaction1.hide(weekHotFragment);
                    StatUtils.trackEvent(VoteHotTalkActivity.this, R.string.page_vote_hottalk_today_click);
                } else if (checkedId == R.id.vote_hot_week_btn) {
                    transaction1.hide(todayHotFragment);
                    transaction1.show(weekHotFragment);
                    StatUtils.trackEvent(VoteHotTalkActivity.this, R.string.page_vote_hottalk_week_click);
                }
                transaction1.commit();
            }
        });

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in rootView because initViews hands it to the banner
        // presenter, so it must be set before initViews runs.
        rootView = View.inflate(this, R.layout.jy_vote_activity_hot_talked, null);
        setContentView(rootView);
        initViews();
    }

    @Override
    public void onBannerHidden() {
    }
    @Override
    public void onBannerClick(View view, int type) {
        // 0: 左侧返回按钮
        if (type == 0) {
            finish();
        }
    }
}
