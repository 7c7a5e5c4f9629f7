/*
 * Runs the status and logout flow for a fragment. showStatusDialog opens a StatusPickerDialog; a
 * picked status is turned into its numeric key in plist category 7 and sent through
 * UserInfoUpdater, and on success the cached user JSON is patched and the listener is told.
 * requestLogout passes this controller to LogoutAttemptPresenter, and showLogoutConfirm shows a
 * confirm dialog whose positive button alone runs UserLogoutPresenter. The controller serves as
 * the view for the updater and both presenters, so their loading calls go to the fragment's
 * loading dialog. pendingStatus carries the picked status from the pick to the success callback.
 */
package com.cyvaza.lib.mine.mine.dialog;

import android.content.DialogInterface;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.dialog.AlertDialogBuilder;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.mine.presenter.LogoutAttemptPresenter;
import com.cyvaza.lib.mine.mine.presenter.UserLogoutPresenter;
import com.cyvaza.lib.mine.mine.view.LogoutView;
import com.cyvaza.lib.mine.mine.view.StatusView;
import com.cyvaza.lib.profile.callback.UserInfoUpdateView;
import com.cyvaza.lib.profile.request.UserInfoUpdater;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户状态、退出 交互
 */

public class MineStatusController implements LogoutView, StatusView, UserInfoUpdateView {

    // 我的View回调接口
    private StatusSelectListener view;

    private ABFragment fragment;

    /**
     * Set when the picker reports a status and read again in onUpdateUserInfoSuccess; a second
     * pick before the first update returns overwrites it.
     */
    private String pendingStatus;

    public MineStatusController(ABFragment fragment, StatusSelectListener view) {
        this.fragment = fragment;
        this.view = view;
    }

    /**
     * 显示状态弹窗
     */
    public void showStatusDialog() {
        // With a null fragment no dialog is shown, and therefore no status or logout request can
        // start from here.
        if (fragment == null) {
            return;
        }
        // 选择状态弹窗
        StatusPickerDialog dialog = new StatusPickerDialog(fragment, new StatusPickerDialog.DialogCallback() {
            @Override
            public void onStatusChanged(String selectedStatus) {
                pendingStatus = selectedStatus;
                // 修改状态
                submitStatus();
            }

            @Override
            public void onLogoutClicked() {
                // 退出登录
                requestLogout();
            }
        });
        dialog.show();
    }

    private void submitStatus() {
        JSONObject object = new JSONObject();
        // 获取状态对应的key
        int selectedStatusKey = PListManager.getInstance().findIntKey(7, pendingStatus);
        try {
            object.put(String.valueOf(7), selectedStatusKey);
            // 执行接口
            UserInfoUpdater updater = new UserInfoUpdater(this);
            // The outcome comes back through onUpdateUserInfoSuccess or onUpdateUserInfoFail on
            // this controller.
            updater.updateUserInfo(fragment, object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestLogout() {
        // 请求退出登录
        LogoutAttemptPresenter presenter = new LogoutAttemptPresenter(this);
        presenter.logout(fragment);
    }

    @Override
    public void showLogoutConfirm(String logoutTips) {
        // 退出登录的用户二次确认弹窗
        AlertDialogBuilder.with(fragment.getContext())
                .setMessage(logoutTips)
                .setCancelable(true)
                .setPositiveButton(fragment.getContext().getString(R.string.jy_mine_logout_dialog_confirm_logout), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 执行退出登录
                        executeLogout();
                    }
                }).show(350);
    }

    private void executeLogout() {
        // 退出登录
        UserLogoutPresenter presenter = new UserLogoutPresenter(this);
        presenter.logout(fragment);
    }

    @Override
    public void onUpdateUserInfoSuccess(Map<String, String> newMap, List<Integer> updateKeys, List<String> newPicIds) {
        // Copies each changed field over the cached user's raw JSON, so newMap {"7": "2"} replaces
        // field "7", then reparses it into the cached user. If the JSON step throws, the error is
        // only printed and the listener below is still told.
        JYFUser user = LoginCache.getCurrentUser();
        try {
            // 更新缓存
            JSONObject object = new JSONObject(user.rawJson);
            for (String key : newMap.keySet()) {
                object.put(key, newMap.get(key));
            }
            String newUserJson = object.toString();
            LoginCache.setCurrentUser(UserJsonUtils.parseUserJson(user, newUserJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 回调
        view.onStatusSelected(pendingStatus);
    }

    @Override
    public void needShowLoading() {
        fragment.showLoadingDialog();
    }

    @Override
    public void needDismissLoading() {
        fragment.dismissLoadingDialog();
    }

    /**
     * Logout success and update failure cause no action in this controller.
     */
    @Override
    public void onLogoutSuccess() {
    }

    @Override
    public void onUpdateUserInfoFail() {
    }

    /**
     * 用户状态选择的View回调接口
     */
    public interface StatusSelectListener {
        void onStatusSelected(String selectedStatus);
    }
}
