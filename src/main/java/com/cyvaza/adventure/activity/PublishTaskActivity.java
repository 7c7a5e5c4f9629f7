/*
 * Hosts the task-publishing screen, which shows an offer page, a seek page or both in a ViewPager
 * under a tab strip. The intent extras "p2p", "isOffer" and "toUid" decide which pages are built
 * and which target user they receive. In p2p mode exactly one page is shown and the tabs are
 * hidden. Otherwise both pages are shown, and a publish tip may be loaded through TaskHelper.
 * showPublishDialog builds publishHelper, which onClick later uses to switch pages or close the
 * tip. onDestroy empties the four singleton data managers that the pages fill while the user
 * composes a task.
 */
package com.cyvaza.adventure.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import syvelio.mage.jump.IntentParams;

import com.cyvaza.adventure.R;
import com.cyvaza.adventure.data.RewardDataManager;
import com.cyvaza.adventure.data.AudioDataManager;
import com.cyvaza.adventure.data.ImageDataManager;
import com.cyvaza.adventure.data.RecordDataManager;
import com.cyvaza.adventure.helper.PublishDialogHelper;
import com.cyvaza.adventure.view.PublishDialog;
import com.cyvaza.adventure.presenter.TaskHelper;
import com.cyvaza.adventure.fragment.ReleaseOfferRewardFragment;
import com.cyvaza.adventure.fragment.ReleaseSeekRewardFragment;
import com.cyvaza.util.ProgressUtil;
import com.cyvaza.util.CurrentUser;
import com.cyvaza.util.StatUtil;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.adapter.JY_FragmentPagerAdapter;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.banner.BannerCallback;

import java.util.ArrayList;

/**
 * 类描述：发布任务界面，包含发供任务和发期待任务两个页面
 */
public class PublishTaskActivity extends JY_Activity implements View.OnClickListener,
        PublishDialog.Callback, BannerCallback {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Page order matters: onClick maps offer to index 0 and seek to index 1, which matches the
     * order used when both pages are added.
     */
    private ArrayList<JY_Fragment> fragments;
    private PublishDialogHelper publishHelper; // 发单提示框
    private TaskHelper taskHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.jy_adventure_activity_publish_reward, null);
        setContentView(view);
        // Created before initViews because initViews may call loadPublishTip on it in non-p2p
        // mode.
        taskHelper = new TaskHelper(this);

        initViews(view);
    }

    private void initViews(View view) {
        // 顶部banner条
        JY_BannerPresenter banner = new JY_BannerPresenter(PublishTaskActivity.this, view);
        banner.setTitleColor(Color.WHITE);
        banner.setBackgroundColor(getResources().getColor(R.color.deep_red));
        banner.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        banner.setTitle(R.string.jy_adventure_release_task);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // With at most two pages, a limit of 2 keeps every page alive, so typed text and chosen
        // media survive switching tabs.
        viewPager.setOffscreenPageLimit(2);
        fragments = new ArrayList();

        ArrayList<String> titles = new ArrayList();

        // 通过Intent传递标记
        // p2p 参数为真的时候，表示此次进来是p2p模式
        boolean isP2pMode = getIntent().getBooleanExtra("p2p", false);

        // 发供任务界面
        final ReleaseOfferRewardFragment offerRewardgFragment = new ReleaseOfferRewardFragment();
        offerRewardgFragment.setP2pMode(isP2pMode);
        // Both fragments get the same toUid from the intent, even though only one of them is shown
        // in p2p mode.
        offerRewardgFragment.setToUid(IntentParams.getString("toUid", getIntent()));

        // 发期待任务界面
        ReleaseSeekRewardFragment seekRewardFragment = new ReleaseSeekRewardFragment();
        seekRewardFragment.setP2pMode(isP2pMode);
        seekRewardFragment.setToUid(IntentParams.getString("toUid", getIntent()));

        // 如果是p2p模式，那么就只有供任务或者期待任务，没有选择功能
        // 否则的话，供任务和期待任务都有
        if (isP2pMode) {
            // 由于p2p模式没有选择功能，所以要把tabLayout隐藏起来
            tabLayout.setVisibility(View.GONE);
            // Defaults to true, so a p2p launch without the "isOffer" extra opens the offer page.
            boolean isOffer = getIntent().getBooleanExtra("isOffer", true);
            if (isOffer) {// 如果是要发供任务
                fragments.add(offerRewardgFragment);
                titles.add(getString(R.string.jy_adventure_offer_reward_task));
            } else {// 如果是要发期待任务
                fragments.add(seekRewardFragment);
                titles.add(getString(R.string.jy_adventure_seek_reward_task));
            }

        } else {
            // Offer goes first and seek second, so that setCurrentItem(0) and setCurrentItem(1) in
            // onClick land on the matching page.
            fragments.add(offerRewardgFragment);
            fragments.add(seekRewardFragment);
            titles.add(getString(R.string.jy_adventure_offer_reward_task));
            titles.add(getString(R.string.jy_adventure_seek_reward_task));
            // 需要显示发单提示时
            if (CurrentUser.needShowPublishTip()) {
                // The tip is only requested here, in non-p2p mode, so the tip buttons that switch
                // pages always have two pages to switch between.
                taskHelper.loadPublishTip();
            }
        }

        // The titles list runs parallel to fragments, so the tab at index i is labelled with
        // titles[i].
        JY_FragmentPagerAdapter adapter = new JY_FragmentPagerAdapter(getSupportFragmentManager(),
                fragments, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);

        // Leaving a tab or tapping the current one hides the soft keyboard. getCurrentFocus can be
        // null when no view holds focus, so it is checked before use.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (getCurrentFocus() != null) {
                    hideKeyboard(getCurrentFocus());
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (getCurrentFocus() != null) {
                    hideKeyboard(getCurrentFocus());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        //点击发单提示框中的按钮
        if (v.getId() == R.id.btn_wanna_offer) {
            StatUtil.onEvent(PublishTaskActivity.this, R.string.jy_stat_adventure_publish_dialog_offer_btn_click);
            // Index 0 is the offer page, and the dialog is dismissed after the page changes.
            viewPager.setCurrentItem(0);
            publishHelper.dismiss();
        } else if (v.getId() == R.id.btn_wanna_seek) {
            StatUtil.onEvent(PublishTaskActivity.this, R.string.jy_stat_adventure_publish_dialog_seek_btn_click);
            viewPager.setCurrentItem(1);
            publishHelper.dismiss();
        } else if (v.getId() == R.id.iv_close) {//点击x号
            // Only the close button records the "show again" choice into CurrentUser. The two page
            // buttons dismiss the tip without changing that setting.
            CurrentUser.setNeedShowPublishTip(publishHelper.needShowAgain());
            publishHelper.close();
        }
    }

    @Override
    protected void onDestroy() {
        // The image, video, audio and amount managers are process-wide singletons filled by the
        // pages, so they are cleared here, and the next publish screen starts empty.
        super.onDestroy();
        //退出界面清除图片数据
        ImageDataManager.getInstance().clear();
        //退出界面清除已经录制的视频数据
        RecordDataManager.getInstance().clear();
        //退出界面清除音频数据
        AudioDataManager.getInstance().clear();
        //退出界面清除金额数据
        RewardDataManager.getInstance().clear();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onDialogButtonClick(View v, int to) {
        // A `to` value of 0 closes the whole screen. Any other value leaves it open.
        if (to == 0) {
            finish();
        }
    }

    @Override
    public void onDialogDismiss() {

    }

    @Override
    public void showLoading() {
        ProgressUtil.show(getActivity());
    }

    @Override
    public void hideLoading() {
        ProgressUtil.dismiss();
    }

    /**
     * 显示发布任务界面的弹框
     */
    @Override
    public void showPublishDialog(String title, String content,
                                  String leftButtonText, String RightButtonText) {
        // Each call replaces publishHelper with a fresh dialog, so onClick always acts on the most
        // recently shown one.
        publishHelper = new PublishDialogHelper(PublishTaskActivity.this, this)
                .setTexts(title, content, leftButtonText, RightButtonText).show();
    }

    /**
     * 隐藏软键盘
     *
     * @param view 当前获得焦点的view
     */
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard with no extra conditions, using the window token of the view
        // that currently has focus.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
