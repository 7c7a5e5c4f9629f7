/*
 * Shows the identity screen with two entries: the Alipay entry asks for camera permission and then
 * opens a web verification page in the browser, and the ID card entry opens
 * ShowIDCardDetailActivity with this page's user id. The user id comes from the launch intent on a
 * fresh start; saveState and restoreState carry it through CacheStore under this class's name.
 * When an identify or user-info broadcast arrives, the page reloads the logged-in user through
 * UserInfoRequest. It also serves as that request's UserInfoView: the refreshed user is cached,
 * and the page closes once identityAuthStatus is 1.
 */
package com.cyvaza.lib.profile.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.route.ActivityJumper;
import syvelio.mage.store.CacheStore;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.UserInfoView;
import com.cyvaza.lib.profile.request.UserInfoRequest;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.security.permission.CameraPermissionHelper;
import com.cyvaza.sdk.browser.BrowserRouter;

import org.json.JSONObject;

/**
 * 页面功能：
 * <p>
 * 身份信息页面，提供支付宝认证与身份证认证入口
 */
public class ShowIDCardAuthActivity extends JYFActivityTemplate implements UserInfoView {

    private TextView aliAuthView;
    private TextView idCardAuthView;
    /**
     * User id handed on to the detail page; kept across recreation through CacheStore, not the
     * Bundle.
     */
    private String userId;
    private JYFAuthServiceBean authBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated page relies on restoreState having read userId back; with no id the detail
        // entry has no user to pass on, so the page closes at once.
        if (isRestored()) {
            if (StringUtil2.isEmpty(userId)) {
                finish();
                return;
            }
        } else {
            // Fresh launch: the id comes from the "uid" extra written by the caller's jump.
            userId = JumpParams.getString("uid", getIntent());
        }

        setContentView(R.layout.lib_profile_activity_show_id_card_auth);
        initTitleBar();
        setupStatusBar();
        setStatusBarColor(getResColor(R.color.whiteColor));

        aliAuthView = (TextView) findViewById(R.id.tv_ali_auth);
        idCardAuthView = (TextView) findViewById(R.id.tv_idcard_auth);

        // Both entries share one listener, which branches on the view id.
        aliAuthView.setOnClickListener(clickListener);
        idCardAuthView.setOnClickListener(clickListener);

        // 注册监听
        registerBroadcast("com.cyvaza.action.update.identify");
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        // Reads the slot that saveState writes; the class-name and "uid" keys must stay in step
        // with it.
        userId = CacheStore.getInstance().getString(getClass().getName(), "uid");
    }

    @Override
    public void saveState(Bundle outState) {
        super.saveState(outState);

        // Stored in the shared CacheStore instance under this class name, so every instance of
        // this page uses the same slot.
        CacheStore.getInstance().putString(getClass().getName(), "uid", userId);
    }

    private void initTitleBar() {
        ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.banner_title)).setText("身份信息");
    }

    @Override
    public void onReceivedBroadcast(String action, Intent data) {
        super.onReceivedBroadcast(action, data);
        Logger.debug("Coder", "onReceivedBroadcast:" + action);
        // Either action means the verification state may have changed, so the user is fetched
        // again; other actions are ignored.
        if ("com.cyvaza.action.update.user.info".equals(action) ||
                "com.cyvaza.action.update.identify".equals(action)) {
            // 重新查询账号信息
            loadAuthInfo();
        }
    }

    /**
     * 加载认证信息
     */
    private void loadAuthInfo() {
        // Queries the logged-in user from LoginCache (session key and uid), not the userId field,
        // so a current user must exist; results come back through showUserInfo or showUserError,
        // with needShowLoading and needDismissLoading around the request.
        new UserInfoRequest(this).load(this, LoginCache.getSessionKey(), LoginCache.getCurrentUser().uid);
    }

    /**
     * Caches the fresh user first, so other screens see it even if this page stays open; only
     * status 1 closes the page, and any other value leaves it up.
     */
    @Override
    public void showUserInfo(JYFUser user, JSONObject jsonObject) {
        // 更新缓存
        LoginCache.setCurrentUser(user);
        // 已经实名认证
        if (user.identityAuthStatus == 1) {
            finish();// 关闭当前页面
        }
    }

    @Override
    public void showUserError(String message) {
        // Request failures only show the message; the page stays open and no retry is made.
        showMessage(message, 0);
    }

    @Override
    public void needShowLoading() {
        showLoading2();
    }

    @Override
    public void needDismissLoading() {
        hideLoading2();
    }

    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onClickView(View v) {
            // Back arrow closes the page; the Alipay entry goes through the camera permission
            // check; the ID card entry opens the detail page with TYPE_ID_CARD and userId.
            int id = v.getId();
            if (id == R.id.banner_title_left_arrow) {
                finish();
            } else if (id == R.id.tv_ali_auth) {
                // The browser opens only from onGranted; on denial nothing happens and the user
                // stays on this page.
                CameraPermissionHelper.PermissionCallback callback = new CameraPermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Hands the identify action to the browser under both parameters; that is
                        // the action this page registered for in onCreate, and receiving it
                        // triggers loadAuthInfo.
                        BrowserRouter.newBuilder()
                                .url("http://auth.example/w/aliauth/aliauth.jsp")
                                .param("actionWhenDestroy", "com.cyvaza.action.update.identify")
                                .param("actionStringParams", "com.cyvaza.action.update.identify")
                                .open(getActivity());
                    }

                    @Override
                    public void onDenied() {

                    }
                };

                // The cast requires the hosting activity to be a MageActivity.
                new CameraPermissionHelper().requestCameraPermission((MageActivity) getActivity(), callback);
            } else if (id == R.id.tv_idcard_auth) {
                // 显示身份证认证信息
                ActivityJumper.create("ShowIDCardDetailActivity")
                        .putInteger("flag", ShowIDCardDetailActivity.TYPE_ID_CARD)
                        .putString("uid", userId)
                        .start(getActivity());
            }
        }
    };
}
