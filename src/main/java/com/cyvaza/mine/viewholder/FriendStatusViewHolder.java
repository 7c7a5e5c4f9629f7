/*
 * Shows the signed-in user's dating status in a profile list and opens the screen for changing it.
 * loadData reads the cached user and maps its status code to text through PlistManager. The change
 * button logs two stat events. It then sends users without a cached profile to login and everyone
 * else to the SettingDateStatus route. As a SaveResultView it also handles a profile save: it
 * shows the result, merges the saved params into the user's extra JSON and writes the updated user
 * back to UserCache.
 */
package com.cyvaza.mine.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.router.core.Router;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.callback.SaveResultView;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.libs.framework.util.StatLogger;
import com.cyvaza.mine.R;
import com.cyvaza.mine.bean.MineItemBean;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.utils.ProfileUtils;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用途：自定义约会交友状态
 */
public class FriendStatusViewHolder extends MageViewHolderForFragment<JY_Fragment, MineItemBean>
        implements View.OnClickListener, SaveResultView {

    public static int LAYOUT_ID = R.layout.jy_mine_item_friend_status;

    private LinearLayout statusLayout;
    private TextView tvFriendStatus;
    private TextView tvChangeStatus;

    private int makeFriendStateKey;
    private String makeFriendStateValue;

    public FriendStatusViewHolder(@NonNull Fragment contextInfo, @NonNull View rootView) {
        super(contextInfo, rootView);
    }

    @Override
    public void findViews() {
        statusLayout = (LinearLayout) findViewById(R.id.status_layout);
        tvFriendStatus = (TextView) findViewById(R.id.tv_friend_status);
        tvChangeStatus = (TextView) findViewById(R.id.tv_change_status);
        tvChangeStatus.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        final UserInfo userInfo = UserCache.getUser();
        // With no cached user, the status text is left as it was.
        if (userInfo == null) {
            return;
        }
        String text = PlistManager.getInstance().getItemValue(7, userInfo.friendStatusCode);
        tvFriendStatus.setText(text);
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(getFragment().getContext());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_change_status) {
            // Two stat paths record the same tap: a raw event string and a resource-based event.
            StatLogger.logEvent(getFragment().getContext(), "个人中心页—更改交友状态按钮|12.164");
            StatUtils.onEvent(getFragment(), R.string.jy_stat_self_center_modify_make_friend);
            if (UserCache.getUser() == null) {
                // Without a cached user, the login screen opens instead of the status editor.
                Router.create("LoginVcodeActivity").go(getFragment());
                return;
            }
            if (getFragment() == null) {
                return;
            }
            // eventId carries the same event id that the raw stat event logs.
            Router.create("SettingDateStatus").put("eventId", "12.164").go(getFragment());
        }
    }

    @Override
    public void onUpdateUserBackFail(String message) {
        // On failure only the server message is shown.
        ToastUtils.show(message, false);
    }

    @Override
    public void onUpdateUserBackSuccess(String message, Map<String, String> params) {
        ToastUtils.show(message, true);
        tvFriendStatus.setText(makeFriendStateValue);
        UserInfo userInfo = UserCache.getUser();
        try {
            // Params overwrite matching keys in the existing extra JSON and add new ones, so
            // {"a":"1"} merged with a=2 and b=3 gives {"a":"2","b":"3"}. The merged text refreshes
            // the user object, which is then saved. If the JSON cannot be parsed nothing is saved,
            // although the toast and label have already changed.
            JSONObject json = new JSONObject(userInfo.extraJson);
            for (String key : params.keySet()) {
                json.put(key, params.get(key));
            }
            ProfileUtils.updateFromJson(userInfo, json.toString());
            UserCache.saveUser(userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
