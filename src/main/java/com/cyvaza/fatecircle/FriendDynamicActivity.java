package com.cyvaza.fatecircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import syvelio.mage.jump.JumpHelper;
import syvelio.mage.utils.NetworkUtil;

import com.cyvaza.config.AppInfo;
import com.cyvaza.fatecircle.fragment.OtherDynamicFragment;
import com.cyvaza.fatecircle.util.FateCircleTitle;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.callback.FollowCallback;
import com.cyvaza.framework.callback.ProgressCallback;
import com.cyvaza.framework.callback.UserInfoCallback;
import com.cyvaza.framework.presenters.FriendPresenter;
import com.cyvaza.framework.presenters.userinfo.FollowPresenter;
import com.cyvaza.utils.ProgressHelper;
import com.cyvaza.utils.ToastUtil;
import com.cyvaza.utils.ToastUtil2;

public class FriendDynamicActivity extends BaseOtherDynamicListActivity implements FollowCallback, ProgressCallback, UserInfoCallback {
    private OtherDynamicFragment dynamicFragment;

    // 好友信息
    private UserInfo userInfo;

    // 关注/取消关注
    private FriendPresenter friendPresenter;
    // 获取好友信息
    private FollowPresenter followPresenter;

    // 好友的UID
    private long friendUid;
    @Override
    public void onBroadcastReceived(String action, Intent data) {
        super.onBroadcastReceived(action, data);
        if ("com.cyvaza.re.action.ad.update".equals(action)) {
            if (dynamicFragment != null && dynamicFragment.getListController() != null) {
                dynamicFragment.getListController().loadPage(0);
            }
        }
    }

    // 好友名字
    private String nickname = "";
    private boolean followed = false;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 好友的UID
        friendUid = JumpHelper.getLong("friendUid", getIntent());
        // 好友名字
        nickname = getIntent().getStringExtra("nickname");
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.uid = friendUid;
            userInfo.nickname = nickname;
        }

        // 初始化标题栏
        setupTransparentStatusBar();

        // 实例化Presenter
        friendPresenter = new FriendPresenter(this);
        followPresenter = new FollowPresenter(this);

        // 请求好友信息
        initTitleBar();

        if (dynamicFragment == null) {
            dynamicFragment = new OtherDynamicFragment();
        }
        dynamicFragment.setUserInfo(userInfo);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, dynamicFragment);
        transaction.commit();
    }

    /**
     * 标题栏的设置
     */
    private void setupTransparentStatusBar() {

        if (UserCache.getUserInfo().uid != friendUid) {
            titleBar.setTitleText(nickname);
        } else {
            titleBar.setTitleText(getResString(R.string.jy_fatecircle_my_profile_right_title));
        }

        titleBar.setOnTitleClickListener(new FateCircleTitle.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                ToastUtil.show(FriendDynamicActivity.this, R.string.friend_dynamic_right_title_click);
                if (!NetworkUtil.isNetworkAvailable(FriendDynamicActivity.this)) {
                    ToastUtil2.show(R.string.jy_network_not_available, false);
                    return;
                }
                toggleFollow();
            }
        });
    }

    /**
     * 请求好友信息
     */
    private void initTitleBar() {
        followPresenter.loadUserInfo(this, friendUid, 36, null, AppInfo.getClientInfo());
    }

    private void toggleFollow() {
        friendPresenter.changeFollow(this, friendUid, followed);
    }

    @Override
    public void onSuccessMessage(String message) {
        ToastUtil2.showText(message, true);
    }

    @Override
    public void onErrorMessage(String message) {
        ToastUtil2.showText(message, false);
    }

    @Override
    public void onFollowBackSuccess(String message) {
        followed = !followed;
        userInfo.isFollowed = followed;
        if (followed) {
            titleBar.setRightText(R.string.jy_unfollow);
        } else {
            titleBar.setRightText(R.string.jy_follow);
        }
    }

    @Override
    public void onFollowBackSameSex() {
        ToastUtil2.show(R.string.jy_follow_tip1, false);
    }

    @Override
    public void needShowProgress() {
        ProgressHelper.show(this);
    }

    @Override
    public void needDismissProgress() {
        ProgressHelper.dismiss();
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        this.userInfo = userInfo;
        followed = userInfo.isFollowed;
        if (followed) {
            titleBar.setRightText(R.string.jy_unfollow);
        } else {
            titleBar.setRightText(R.string.jy_follow);
        }

        if (dynamicFragment != null && dynamicFragment.getListController() != null) {
            dynamicFragment.setUserInfo(this.userInfo);
            dynamicFragment.getListController().loadPage(0);
        }

    }

    @Override
    public void onUserInfoFailed(String message) {

    }

    @Override
    public void onRefreshList() {
        if (dynamicFragment != null && dynamicFragment.getListController() != null) {
            dynamicFragment.getListController().refresh();
        }
    }
}
