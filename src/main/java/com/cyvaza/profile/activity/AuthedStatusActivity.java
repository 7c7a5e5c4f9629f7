/*
 * Displays one user's identity record (name, code and address from an AuthServiceBean) and, for
 * the signed-in user only, a share checkbox. onCreate fills userId and authBean from the intent,
 * or from the cached user when neither was passed. It then picks the own-record or other-user
 * layout, and bindAuthInfo fills the text views last. toggleShare writes the checkbox state into
 * the cached auth JSON, saves it and posts an update event. showAuthMenu hands the share update to
 * a lazily created AuthPresenter.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.AuthServiceBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.profile.R;
import com.cyvaza.profile.behavior.ProfileBehavior;
import com.cyvaza.profile.presenter.AuthPresenter;
import com.cyvaza.profile.presenter.AuthType;
import com.cyvaza.utils.JsonUtil;
import com.cyvaza.utils.ProfileUtils;

import syvelio.mage.intent.IntentHelper;
import syvelio.mage.intent.route.EventTrackerSimple;
import syvelio.mage.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 身份认证信息的view
 */

public class AuthedStatusActivity extends JY_Activity implements BannerCallback, ProfileBehavior {

    /**
     * May stay null when neither the intent nor the cache supplies a bean; bindAuthInfo then
     * leaves every view untouched.
     */
    private AuthServiceBean authBean;
    /**
     * Zero means no uid came in the intent. Any other value is compared with UserCache.getUid() to
     * choose between the own and other-user layouts.
     */
    private long userId;

    private TextView nameView;
    private TextView codeView;
    private TextView addressView;
    private ViewStub emptyStub;
    /**
     * Checked only when the record's shareStatus is 1. It is hidden when another user's record is
     * shown.
     */
    CheckBox shareCheckBox;

    private AuthPresenter authPresenter;

    /**
     * Builds the presenter on the first call only and reuses it later, passing the intent's
     * "isyou" flag with the ID-card auth type.
     */
    final void showAuthMenu(int uid) {
        if(authPresenter == null){
            authPresenter = new AuthPresenter(this);
        }
        authPresenter.updateShare(this, AuthType.TYPE_ID_CARD, uid, IntentHelper.getBoolean("isyou", getIntent()));
    }

    private void initViews() {
        nameView = findViewById(R.id.tv_name);
        codeView = findViewById(R.id.tv_code);
        addressView = findViewById(R.id.tv_address);
        emptyStub = findViewById(R.id.view_stub);
        shareCheckBox = findViewById(R.id.cx_public);
        // The click target is the whole chx_layout row, not the checkbox alone.
        findViewById(R.id.chx_layout).setOnClickListener(new ShareLayoutClickListener(this));
    }

    private void bindAuthInfo() {
        if (authBean != null) {
            // Only the owner's checkbox reflects shareStatus; for another user it keeps its
            // default and is hidden by onCreate.
            if (userId == UserCache.getUid()) {
                // Any value other than 1 (0, 2 and so on) leaves the box unchecked.
                if (authBean.shareStatus == 1){
                    shareCheckBox.setChecked(true);
                } else {
                    shareCheckBox.setChecked(false);
                }
            }
            // Each of the three fields falls back to the same placeholder string when
            // StringUtils.isEmpty reports it empty.
            if (!StringUtils.isEmpty(authBean.name)) {
                nameView.setText(authBean.name);
            } else {
                nameView.setText(R.string.jy_my_home_auth_none_text);
            }
            if (!StringUtils.isEmpty(authBean.code)) {
                codeView.setText(authBean.code);
            } else {
                codeView.setText(R.string.jy_my_home_auth_none_text);
            }
            if (!StringUtils.isEmpty(authBean.address)) {
                addressView.setText(authBean.address);
            } else {
                addressView.setText(R.string.jy_my_home_auth_none_text);
            }
        }
    }

    @Override
    public void toggleShare(){
        // The box is flipped first, so the JSON receives the new state; a checked box becomes
        // unchecked and writes isShare 0.
        shareCheckBox.setChecked(!shareCheckBox.isChecked());
        try {
            // If authInfoJson does not parse, the JSONException is caught: the checkbox stays
            // flipped but nothing is saved or posted.
            JSONObject mainObject = new JSONObject(UserCache.getUser().authInfoJson);
            JSONObject childJsonObject = JsonUtil.getObject(mainObject, "266");
            childJsonObject.put("isShare", shareCheckBox.isChecked() ? 1 : 0);
            // Puts the edited child back under the same key, replacing the old entry in the main
            // object.
            mainObject.put("266", childJsonObject);
            UserCache.getUser().authInfoJson = mainObject.toString();
            // The cache is saved before "com.cyvaza.update.identify" is posted, so listeners read
            // the updated JSON.
            UserCache.saveUser(UserCache.getUser());
            EventBus.getDefault().post("", "com.cyvaza.update.identify");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(this, R.layout.jy_my_home_activity_status_authed, null);
        setContentView(view);
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, view);
        bannerPresenter.setBannerColor(-1);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_my_home_id_card_info);

        initViews();

        // Defaults to 0 when the intent has no "uid".
        userId = IntentHelper.getLong("uid", getIntent(), 0L);
        authBean = (AuthServiceBean) getIntent().getSerializableExtra("authBean");
        // Falls back to the cache only when both values are missing. parseAuthInfo fills
        // userInfo.authServiceBean from the JSON, and userId becomes the own uid. With no cached
        // user, both stay null and 0.
        if(authBean == null && userId == 0) {
            UserInfo userInfo = UserCache.getUser();
            if (userInfo != null) {
                ProfileUtils.parseAuthInfo(userInfo, userInfo.authInfoJson);
                userId = UserCache.getUid();
                authBean = userInfo.authServiceBean;
            }
        }

        // A userId of 0 takes the else branch, so a missing uid is treated as the own record.
        if(userId != 0 && userId != UserCache.getUid()){
            emptyStub.setVisibility(View.VISIBLE);
            shareCheckBox.setVisibility(View.GONE);
            bannerPresenter.setRightText(R.string.jy_my_home_jump_my_auth);
        }
        else{
            shareCheckBox.setVisibility(View.VISIBLE);
            emptyStub.setVisibility(View.GONE);
        }
        // Runs after userId is final, because bindAuthInfo uses it to decide whether to touch the
        // checkbox.
        bindAuthInfo();
    }

    @Override
    public void onBannerClick(View view, int clickId) {
        // clickId 0 just closes. clickId 6 first starts the "MyAuthFragment" route and then
        // closes.
        if (clickId == 0) {
            finish();
        }
        if (clickId == 6) {
            EventTrackerSimple.create("MyAuthFragment").start(this);
            finish();
        }
    }

    @Override
    public void onPageLoaded() {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
