/*
 * Hosts the task publishing screen: a title banner and a pager holding an offer-reward form and a
 * seek-reward form. The intent's p2p flag decides the layout. When it is set, the tab strip is
 * hidden, only one form is built (chosen by isOffer), and the flag is also passed as the form's
 * seek mode. Otherwise both forms are paged with tabs, and a chooser dialog may be requested. The
 * presenter calls back into showPublishDialog and setRewardInfo, and the dialog's buttons report
 * to onClick. Leaving the screen clears the shared image, audio and task stores.
 */
package com.cyvaza.adventure.release;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvaza.adventure.R;
import com.cyvaza.adventure.store.AudioListManager;
import com.cyvaza.adventure.store.ImageListManager;
import com.cyvaza.adventure.store.ReleaseTaskStore;
import com.cyvaza.adventure.dialog.PublishDialog;
import com.cyvaza.adventure.release.model.OfferRewardInfo;
import com.cyvaza.adventure.release.model.SeekRewardInfo;
import com.cyvaza.adventure.release.contract.PublishTaskContract;
import com.cyvaza.adventure.release.presenter.PublishTaskPresenter;
import com.cyvaza.adventure.release.fragment.ReleaseOfferRewardFragment;
import com.cyvaza.adventure.release.fragment.ReleaseSeekRewardFragment;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.adapter.JY_FragmentPagerAdapter;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;

import syvelio.mage.jump.IntentHelper;

import java.util.ArrayList;

/**
 * 发布页面
 */
public class PublishTaskActivity extends JY_Activity implements
        PublishTaskContract.PublishTaskView,View.OnClickListener, BannerCallback {

    /**
     * 功能描述：初始化控件变量
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * 功能描述：初始化hanlder的变量
     */
    private PublishTaskPresenter presenter;

    /**
     * 功能描述：初始化发布页面和弹窗对象
     */
    private PublishDialog dialog;
    /**
     * Either form may stay null in p2p mode, where only one of them is created; setRewardInfo
     * checks for that.
     */
    private ReleaseOfferRewardFragment offerFragment;
    private ReleaseSeekRewardFragment seekFragment;

    /**
     * 功能描述：加载布局并初始化页面
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        View view = View.inflate(this, R.layout.jy_adventure_activity_publish_reward, null);
        setContentView(view);

        // Must exist before setupPages runs, since setupPages asks it for dialog and reward data.
        presenter = new PublishTaskPresenter(this);

        setupPages(view);
    }

    /**
     * 功能描述：头部页签设置，头部标题
     */
    private void setupPages(View rootView) {
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setTitleColor(Color.parseColor("#FFFFFF"));
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_adventure_release_task);

        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        // A limit of 2 keeps the views of both form pages alive, so input on one form survives
        // switching to the other.
        viewPager.setOffscreenPageLimit(2);

        ArrayList<JY_Fragment> listFragment = new ArrayList<>();
        ArrayList<String> listTitle = new ArrayList<>();

        boolean isP2P = getIntent().getBooleanExtra("p2p", false);
        if (isP2P) {
            tabLayout.setVisibility(View.GONE);
            // Defaults to true, so a p2p intent without isOffer opens the offer-reward form.
            boolean fromOffer = getIntent().getBooleanExtra("isOffer",true);
            if (fromOffer) {
                createOfferFragment(isP2P);
                listFragment.add(offerFragment);
                listTitle.add(getString(R.string.jy_adventure_offer_reward_task));
            } else {
                createSeekFragment(isP2P);
                listFragment.add(seekFragment);
                listTitle.add(getString(R.string.jy_adventure_seek_reward_task));
            }
        } else {
            createOfferFragment(isP2P);
            createSeekFragment(isP2P);
            listFragment.add(offerFragment);
            listFragment.add(seekFragment);
            listTitle.add(getString(R.string.jy_adventure_offer_reward_task));
            listTitle.add(getString(R.string.jy_adventure_seek_reward_task));
            // The chooser dialog is requested only when both forms are present and the layout
            // switch is enabled; the dialog's close button writes this switch.
            if (ExpressLayoutConfig.isEnabled()) {
                presenter.loadDialogInfo();
            }
        }

        JY_FragmentPagerAdapter adapter = new JY_FragmentPagerAdapter(getSupportFragmentManager(), listFragment, listTitle);
        viewPager.setAdapter(adapter);
        //设置页签所作用的pager
        tabLayout.setupWithViewPager(viewPager);
        //设置页签的点击监听
        tabLayout.setOnTabSelectedListener(new PublishTabListener(this));
        // Requested in both modes; the results go to setRewardInfo for whichever forms exist.
        presenter.loadRewardInfo();
    }

    /**
     * 功能描述：创建悬赏任务的发布页面
     */
    private void createOfferFragment(boolean isP2P) {
        offerFragment = new ReleaseOfferRewardFragment();
        // The p2p flag doubles as the seek mode, so both forms built in the two-tab mode get
        // false.
        offerFragment.setSeekMode(isP2P);
        // The target uid comes from the intent's toUid extra; the offer form ignores an empty
        // value and keeps its default.
        offerFragment.setTargetUid(IntentHelper.getString("toUid", getIntent()));
    }

    /**
     * 功能描述：创建赏金任务的发布页面
     */
    private void createSeekFragment(boolean isP2P) {
        seekFragment = new ReleaseSeekRewardFragment();
        seekFragment.setSeekMode(isP2P);
        seekFragment.setTargetUid(IntentHelper.getString("toUid", getIntent()));
    }

    /**
     * 功能描述：页面退出
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The three stores are singletons, so they are cleared here to keep one publishing
        // session's images, audio and task data from carrying over into the next.
        ImageListManager.getInstance().clear();
        ReleaseTaskStore.getInstance().clear();
        AudioListManager.getInstance().clear();
    }

    /**
     * 功能描述：页面关闭
     */
    @Override
    public void onBannerClick(View v, int index) {
        // Only banner index 0 closes the screen; other indexes do nothing.
        if (index == 0) {
            finish();
        }
    }

    /**
     * 功能描述：展示发布弹窗
     */
    @Override
    public void showPublishDialog(String type, String dialogTitle, String leftBtnText, String rightBtnText) {
        // The activity is passed as the click listener, so the dialog's buttons arrive in onClick.
        dialog = new PublishDialog(this, this)
                .setContent(type, dialogTitle, leftBtnText, rightBtnText)
                .show();
    }

    /**
     * 功能描述：弹窗按钮点击处理
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_wanna_offer) {
            StatUtils.track(this, R.string.jy_stat_adventure_publish_dialog_offer_btn_click);
            // Page 0 is the offer form and page 1 the seek form, the order in which they were
            // added in the two-tab mode that requests this dialog.
            viewPager.setCurrentItem(0);
            dialog.dismiss();
        } else if (view.getId() == R.id.btn_wanna_seek) {
            StatUtils.track(this, R.string.jy_stat_adventure_publish_dialog_seek_btn_click);
            viewPager.setCurrentItem(1);
            dialog.dismiss();
        } else if (view.getId() == R.id.iv_close) {
            // The dialog's checkbox state becomes the new switch value, which setupPages reads to
            // decide whether to request the dialog next time.
            ExpressLayoutConfig.setEnabled(dialog.isChecked());
            dialog.close();
        }
    }

    /**
     * 功能描述：屏蔽键盘
     */
    private void hideKeyboard(View focusedView) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard with no extra conditions; the given view supplies the window
        // token.
        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }

    /**
     * 功能描述：设置赏金信息的呈现，提供接口类
     */
    @Override
    public void setRewardInfo(OfferRewardInfo offerInfo, SeekRewardInfo seekInfo) {
        // In p2p mode one of the two forms was never created.
        if (offerFragment != null) {
            offerFragment.onRewardInfo(offerInfo);
        }
        if (seekFragment != null) {
            seekFragment.showRewardInfo(seekInfo);
        }
    }

    /**
     * 功能描述：弹窗显示
     */
    @Override
    public void showLoading() {
        ProgressDialogUtil.show(getActivity());
    }

    /**
     * 功能描述：弹窗隐藏
     */
    @Override
    public void hideLoading() {
        ProgressDialogUtil.dismiss();
    }

    /**
     * 功能描述：获取Context
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerUpdate() {}

}
