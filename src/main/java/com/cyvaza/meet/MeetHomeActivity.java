/*
 * Hosts the meeting screen, showing either a countdown fragment or a user fragment in one
 * container. switchFragment picks one at creation from the stored meet time. After that, the
 * event-bus tag "meetFragmentTransaction" switches between them by name, and currentFragmentName
 * tracks which one is shown for the back-key and avatar-state logic. When the cached user's
 * avatarStatus is 0, a dialog offers an avatar upload and keeps the user fragment's operations
 * disabled until the dialog is dismissed or the upload reports back.
 */
package com.cyvaza.meet;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import syvelio.framework.dialogs.AlertBuilder;
import syvelio.mage.jump.launcher.ActivityStarter;
import syvelio.mage.logger.LogUtil;
import syvelio.mage.utils.TimeUtil;

import com.cyvaza.util.CurrentUser;
import com.cyvaza.util.ProgressUtil;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.framework.interfaces.UploadPhotoCallback;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.gallery.upload.AvatarUploader;

import java.util.Calendar;

import org.simple.eventbus.Subscriber;

public class MeetHomeActivity extends JY_Activity implements UploadPhotoCallback, BannerCallback {

    private FragmentManager fragmentManager;

    // 计时中的视图 fragment
    private MeetTimerFragment timerFragment;

    // 主页视图 fragment
    private MeetUserFragment userFragment;

    // 记录当前所处的 fragment，据此做主页的返回处理
    private String currentFragmentName = "";

    private JY_BannerPresenter bannerPresenter;

    private UserInfo userInfo;

    // 标记上传头像的提示是否还未处理完
    private boolean avatarPromptShown = false;

    /**
     * Exposes the pending-prompt flag, which is true from the moment the dialog is shown until
     * updateAvatarState(true) runs.
     */
    public boolean isAvatarPromptShown() {
        return avatarPromptShown;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(this, R.layout.jy_meet_activity_meet_home, null);
        setContentView(contentView);

        // 布置令爱见面页标题
        bannerPresenter = new JY_BannerPresenter(this, contentView);
        bannerPresenter.setTitleColor(Color.WHITE);
        bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_meet_title);
        bannerPresenter.setRightText(R.string.jy_meet_record_title);

        switchFragment();
    }

    /**
     * 根据当前时间和会员的见面时间，来决定要跳转到哪个界面
     */
    private void switchFragment() {

        // userInfo must be set before showAvatarUploadDialog, which reads its avatarStatus; the
        // snapshot taken here is the one every later prompt check uses.
        userInfo = UserCache.getUserInfo();

        fragmentManager = getSupportFragmentManager();

        showAvatarUploadDialog();

        // 根据见面时间判断显示哪个视图
        if (!TimeUtil.isOverHours(Calendar.getInstance().getTimeInMillis(), CurrentUser.getMeetTime(UserCache.getUserInfo().uid), 2)) {

            // 如果不是计时视图
            if (!currentFragmentName.equals("MeetTimerFragment")) {

                // Fragments are created once and reused on later switches.
                if (timerFragment == null) {
                    timerFragment = new MeetTimerFragment();
                }

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layout_meet_home, timerFragment);
                currentFragmentName = "MeetTimerFragment";
                // commitAllowingStateLoss lets the replace go through even after the activity
                // state has been saved, at the cost of the change not being restored.
                fragmentTransaction.commitAllowingStateLoss();

            }
        } else {
            // 如果不是主页面
            if (!currentFragmentName.equals("MeetUserFragment")) {

                if (userFragment == null) {
                    userFragment = new MeetUserFragment();
                }

                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.layout_meet_home, userFragment);
                currentFragmentName = "MeetUserFragment";
                fragmentTransaction.commitAllowingStateLoss();

            }

        }
    }

    /**
     * Called by the event bus with a fragment name; any name other than MeetUserFragment selects
     * the timer. Unlike switchFragment, it replaces the fragment even when that one is already
     * shown.
     */
    @Subscriber(tag = "meetFragmentTransaction")
    public void setFragmentTransaction(String fragmentName) {

        LogUtil.debug("LLL", "fragmentName=" + fragmentName);

        // 如果传过来的是 MeetUserFragment 的话，就直接显示 MeetUserFragment
        // 计时结束后，就显示 MeetUserFragment
        if (fragmentName.equals("MeetUserFragment")) {

            if (userFragment == null) {
                userFragment = new MeetUserFragment();
            }

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.layout_meet_home, userFragment);
            currentFragmentName = "MeetUserFragment";
            fragmentTransaction.commitAllowingStateLoss();

            // 没有头像的话，弹出提示语设置头像
            showAvatarUploadDialog();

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

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onBannerClick(View view, int viewType) {
        // The left banner button closes the screen; the right text opens the meet record list.
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        } else if (view.getId() == R.id.banner_text_right1) {
            ActivityStarter.create(MeetRecordActivity.class).start(this);
        }
    }

    @Override
    public void onTitleClick() {

    }

    public void setBannerTitle(String title) {
        bannerPresenter.setTitleText(title);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 如果用户点击返回按钮，且当前视图是主页的话，
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && currentFragmentName.equals("MeetUserFragment") && userFragment != null) {
            // The user page steps back inside itself first. The event is then consumed, so
            // default back handling does not run.
            if (userFragment.canGoBack()) {
                // Both the down and the up events are consumed, but goBack runs only on up, so one
                // press steps back once.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    userFragment.goBack();
                }
                return true;
            }

        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * true clears the pending flag and enables the user page's operations, while false disables
     * them; the user page is touched only when it is the current fragment.
     */
    private void updateAvatarState(boolean bool) {

        // 上传或取消后，清除提示标记
        if (bool) {
            avatarPromptShown = false;
        }

        if (currentFragmentName.equals("MeetUserFragment") && userFragment != null) {
            userFragment.setOperationEnabled(bool);
        }

    }

    // 弹出上传头像提示dialog
    private void showAvatarUploadDialog() {

        // 如果没有头像，提示去更新
        if (userInfo.avatarStatus == 0 && !avatarPromptShown) {

            // The user page stays disabled and the flag stays set until a button, a cancel or an
            // upload result calls updateAvatarState(true).
            updateAvatarState(false);

            // Setting the flag here blocks further prompts from switchFragment or the event
            // handler while this one is pending.
            avatarPromptShown = true;

            // The dialog is cancelable, so a back press reaches onCancel and re-enables the page
            // the same way the negative button does.
            AlertBuilder.create(getActivityContext())
                    .setTitle(getResString(R.string.jy_meet_upload_avatar_title))
                    .setCancelable(true)
                    .setPositiveButton(getResString(R.string.jy_upload_photo), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 弹出图片选择窗口
                            openPhotoPicker();
                        }
                    })
                    .setNegativeButton(getResString(R.string.jy_meet_upload_avatar_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            updateAvatarState(true);
                        }
                    })
                    .show(300)
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            updateAvatarState(true);
                        }
                    });
        }

    }

    // 打开图片选择器
    private void openPhotoPicker() {
        // AvatarUploader picks an image and uploads it, reporting back through this activity's
        // UploadPhotoCallback methods below.
        AvatarUploader gallery = new AvatarUploader();
        gallery.pickAndUpload(this, this);
    }

    /**
     * Success and failure both call updateAvatarState(true), which ends the prompt either way.
     */
    @Override
    public void onUploadSuccess(String filePath) {
        ToastUtil.show(filePath, true);
        updateAvatarState(true);
    }

    @Override
    public void onUploadFailed(String error) {
        updateAvatarState(true);
        ToastUtil.show(error, false);
    }

    /**
     * Progress is shown and dismissed around the upload whenever the uploader asks for it.
     */
    @Override
    public void needShowProgress() {
        ProgressUtil.show(this);
    }

    @Override
    public void needDismissProgress() {
        ProgressUtil.dismiss();
    }
}
