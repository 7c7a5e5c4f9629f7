/*
 * Shows the identity-verification options and closes itself once the account's identity check
 * passes. The uid comes from the launch intent or, after recreation, from InstanceStateStore. The
 * back arrow and both option rows share one click listener. Receiving the identity-update or
 * user-info-update action sends an AuthRequest, whose results come back through the AuthView
 * callbacks: show or dismiss loading, a toast on failure, and onUserInfoLoaded on success.
 */
package com.cyvaza.lib.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.view.AuthView;
import com.cyvaza.lib.profile.request.AuthRequest;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.account.AccountUtils;
import com.cyvaza.libs.framework.listener.ClickListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

import syvelio.mage.intent.IntentHelper;
import syvelio.mage.log.Logger;
import syvelio.mage.state.InstanceStateStore;
import syvelio.mage.util.StringUtils;

import org.json.JSONObject;

public class ShowIDCardAuthActivity extends JYFActivityTemplate implements AuthView {

    private TextView aliAuthView;
    private TextView idCardAuthView;
    String uid;
    private JYFAuthServiceBean authService;

    private ClickListener clickListener = new IdCardAuthClickListener(this);

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // Read under this class's name with the "uid" key that onSaveState writes.
        uid = InstanceStateStore.getInstance().getString(ShowIDCardAuthActivity.class.getName(), "uid");
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        InstanceStateStore.getInstance().putString(ShowIDCardAuthActivity.class.getName(), "uid", uid);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance without a stored uid finishes before any layout is set, so no views
        // are bound.
        if (isRestored()) {
            if (StringUtils.isEmpty(uid)) {
                finish();
                return;
            }
        } else {
            uid = IntentHelper.getString("uid", getIntent());
        }

        setContentView(R.layout.lib_profile_activity_show_id_card_auth);
        initTitleBar();
        setupStatusBar();
        setStatusBarColor(getColorById(R.color.whiteColor));

        aliAuthView = (TextView) findViewById(R.id.tv_ali_auth);
        idCardAuthView = (TextView) findViewById(R.id.tv_idcard_auth);
        aliAuthView.setOnClickListener(clickListener);
        idCardAuthView.setOnClickListener(clickListener);

        // onCreate sends no request; the auth info is fetched only when a matching broadcast
        // arrives.
        registerBroadcastActions(new String[]{"com.cyvaza.action.update.identify"});

    }

    /**
     * 请求认证信息
     */
    private void requestAuthInfo() {
        // The request uses the logged-in account's uid and token, not the uid field read in
        // onCreate.
        new AuthRequest(this)
                .send(this, AccountUtils.getUid(), AccountUtils.getCurrentUser().token);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.banner_title)).setText("身份信息");
    }

    @Override
    public void needShowLoading() {

        showLoadingDialog();
    }

    @Override
    public void needDismissLoading() {

        dismissLoadingDialog();
    }

    @Override
    public void onRequestFailed(String msg) {
        showToast(msg, 0);
    }

    @Override
    public void onReceivedBroadcast(String action, Intent data) {
        super.onReceivedBroadcast(action, data);
        Logger.debug("Coder", "onReceivedBroadcast:" + action);
        if ("com.cyvaza.action.update.user.info".equals(action) || "com.cyvaza.action.update.identify".equals(action)) {
            requestAuthInfo();
        }
    }

    @Override
    public void onUserInfoLoaded(JYFUser response, JSONObject data) {
        // The user is saved whatever the status, so the stored account is updated even when the
        // page stays open.
        AccountUtils.saveUser(response);
        // 身份认证已通过则关闭页面
        if (response.identityAuthStatus == 1) {
            finish();
        }
    }

}
