/*
 * Hosts a "meet" screen that puts one of two fragments into layout_meet_home. MeetTimerFragment is
 * used when DateFormatUtils.isInPeriod rejects the stored meet time; otherwise MeetUserFragment is
 * used. currentFragmentName records which one is shown. switchFragment uses it to skip a redundant
 * replace, and the avatar and back-key logic use it to reach the user fragment. An event-bus
 * subscriber can force either fragment. An avatar prompt appears when the user has no avatar.
 * avatarUploadPending suppresses repeat prompts until cancel, upload success or upload failure
 * clears it. The banner's left button closes the screen and its right text opens
 * MeetRecordActivity.
 */
package com.cyvaza.discover.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import syvelio.framework.dialog.PopupBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.navigation.activity.ActivityLauncher;
import syvelio.mage.utils.DateFormatUtils;

import com.cyvaza.discover.R;
import com.cyvaza.discover.fragment.MeetTimerFragment;
import com.cyvaza.discover.fragment.MeetUserFragment;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.listener.AvatarUploadListener;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.gallery.picker.AvatarPicker;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.ExpressLayoutConfig;
import com.cyvaza.utils.ToastUtils;

import java.io.File;

import org.simple.eventbus.Subscriber;

public class MeetHomeActivity extends JY_Activity implements BannerCallback, AvatarUploadListener {

    private String currentFragmentName = "";

    private MeetUserFragment userFragment;

    private MeetTimerFragment timerFragment;

    private FragmentManager fragmentManager;

    private JY_BannerPresenter bannerPresenter;

    private File avatarFile;

    private UserInfo userInfo;

    /**
     * 头像上传中标志位
     */
    private boolean avatarUploadPending = false;

    /**
     * Also assigns userInfo and fragmentManager, which showUploadAvatarDialog and
     * setFragmentTransaction depend on. It must therefore run, as onCreate does, before either of
     * them.
     */
    private void switchFragment() {
        userInfo = UserCache.getUserInfo();
        fragmentManager = getSupportFragmentManager();
        // Runs before either branch, so the prompt can appear even when the timer fragment is
        // chosen. On the first call currentFragmentName is still empty, so its
        // refreshUserFragment(false) reaches no fragment.
        showUploadAvatarDialog();
        if (!DateFormatUtils.isInPeriod(ExpressLayoutConfig.getMeetTime(UserCache.getUserInfo().uid), 2)) {
            if (currentFragmentName.equals("MeetTimerFragment")) {
                return;
            }
            if (timerFragment == null) {
                timerFragment = new MeetTimerFragment();
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_meet_home, timerFragment);
            currentFragmentName = "MeetTimerFragment";
            // commitAllowingStateLoss lets the replace run after the state is saved, at the cost
            // of the transaction possibly being lost on restore.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            if (currentFragmentName.equals("MeetUserFragment")) {
                return;
            }
            if (userFragment == null) {
                userFragment = new MeetUserFragment();
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_meet_home, userFragment);
            currentFragmentName = "MeetUserFragment";
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * Runs on every switch to the user fragment, so the prompt can reappear, one at a time, until
     * avatarStatus changes. The fragment is told first that there is no avatar.
     */
    private void showUploadAvatarDialog() {
        //如果用户没有上传头像
        if (userInfo.avatarStatus == 0 && !avatarUploadPending) {
            refreshUserFragment(false);
            // Set before the popup is shown so further calls do not stack another prompt.
            avatarUploadPending = true;
            PopupBuilder.create(getActivity())
                    .setTitle(getResString(R.string.jy_meet_upload_avatar_title))
                    .setCancelable(true)
                    .setPositiveButton(getResString(R.string.jy_upload_photo), new UploadAvatarAction(this))
                    .setNegativeButton(getResString(R.string.jy_meet_upload_avatar_cancel), new UploadCancelAction(this))
                    .show(300)
                    .setOnCancelListener(dialog -> refreshUserFragment(true));
        }
    }

    final void openGallery() {
        AvatarPicker picker = new AvatarPicker();
        picker.pick(this, this);
    }

    /**
     * true clears the pending flag; both values are forwarded only when the user fragment is
     * current and has been created.
     */
    final void refreshUserFragment(boolean uploaded) {
        //上传完成
        if (uploaded) {
            avatarUploadPending = false;
        }
        if (currentFragmentName.equals("MeetUserFragment")) {
            if (userFragment != null) {
                userFragment.updateAvatarState(uploaded);
            }
        }
    }

    public boolean isAvatarUploadPending() {
        return avatarUploadPending;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 当用户按返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && currentFragmentName.equals("MeetUserFragment")) {
            if (userFragment != null) {
                if (userFragment.isPopupShowing()) {
                    userFragment.dismissPopup();
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(this);
    }

    @Override
    public void onPageReady() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View v, int viewId) {
        // Matches on the clicked view's id; the viewId argument is not used.
        if (v.getId() == R.id.banner_btn_left1) {
            finish();
        } else if (v.getId() == R.id.banner_text_right1) {
            ActivityLauncher.create(MeetRecordActivity.class).launch(this);
        }
    }

    /**
     * 设置标题栏标题
     */
    public void setBannerTitle(String title) {
        // bannerPresenter exists only after onCreate, so this must not be called earlier.
        bannerPresenter.setTitle((CharSequence) title);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View rootView = View.inflate(this, R.layout.jy_meet_activity_meet_home, null);
        setContentView(rootView);

        bannerPresenter = new JY_BannerPresenter(this, rootView);
        bannerPresenter.setTitleColor(Color.WHITE);
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitleRes(R.string.jy_meet_title);
        bannerPresenter.setRightTextRes(R.string.jy_meet_record_title);

        switchFragment();
    }

    /**
     * 上传头像失败后回调
     */
    @Override
    public void onUploadAvatarFail(String errorMsg) {
        // Failure also clears the pending flag, so the prompt can show again on the next switch to
        // the user fragment.
        refreshUserFragment(true);
        ToastUtils.show(errorMsg, false);
    }

    /**
     * 上传头像成功后回调
     */
    @Override
    public void onUploadAvatarSuccess(String msg) {
        ToastUtils.show(msg, true);
        refreshUserFragment(true);
    }

    @Subscriber(tag = "meetFragmentTransaction")
    public void setFragmentTransaction(String fragmentName) {
        Logger.debug("LLL", "fragmentName=" + fragmentName);
        if (fragmentName.equals("MeetUserFragment")) {
            if (userFragment == null) {
                userFragment = new MeetUserFragment();
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_meet_home, userFragment);
            currentFragmentName = "MeetUserFragment";
            fragmentTransaction.commitAllowingStateLoss();
            // Called after currentFragmentName is updated, so refreshUserFragment(false) reaches
            // the new user fragment.
            showUploadAvatarDialog();
        } else {
            if (timerFragment == null) {
                timerFragment = new MeetTimerFragment();
            }
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_meet_home, timerFragment);
            currentFragmentName = "MeetTimerFragment";
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
