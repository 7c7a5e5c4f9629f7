package com.cyvaza.mine.presenter;

import android.app.Activity;

import com.cyvaza.lib.profile.callback.UserInfoUpdateView;
import com.cyvaza.lib.profile.request.UserInfoUpdater;
import com.cyvaza.mine.callback.UserUpdateListener;
import com.cyvaza.utils.ProgressDialogUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the mail limit state, profile field 265 ("1" limited by the mate conditions, "0" not),
 * through the profile update; the page hears whether it was kept.
 */
public class MailLimitSubmitTask implements UserInfoUpdateView {

    public static final String KEY_MAIL_LIMIT = "265";

    private final UserUpdateListener listener;

    public MailLimitSubmitTask(UserUpdateListener listener) {
        this.listener = listener;
    }

    public void submit(String limitState) {
        if (limitState == null || limitState.isEmpty()) {
            listener.onEmpty();
            return;
        }
        try {
            new UserInfoUpdater(this).updateUserInfo((Activity) listener,
                    new JSONObject().put(KEY_MAIL_LIMIT, limitState).toString());
        } catch (JSONException e) {
            listener.onSaveFailed();
        }
    }

    @Override
    public void needShowLoading() {
        ProgressDialogUtil.show((Activity) listener);
    }

    @Override
    public void needDismissLoading() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onUpdateUserInfoSuccess(Map<String, String> map, List<Integer> pids, List<String> content) {
        listener.onSaveSucceeded();
    }

    @Override
    public void onUpdateUserInfoFail() {
        listener.onSaveFailed();
    }
}
