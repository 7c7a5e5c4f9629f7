/*
 * Shows one education verification record (name, code, education level, school) and, on the
 * viewer's own record, lets them toggle whether it is shared. onCreate sets up the banner and
 * views, takes the uid and auth bean from the intent, and falls back to the cached account's
 * educationAuth when both are absent. It then chooses the own-record or other-user layout before
 * bindAuthInfo fills the fields. Toggling goes through an EducationShareListener. submitShare
 * stores the box state as isShare under key 267 in the cached auth JSON, saves it, posts an update
 * event and finishes.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.intent.IntentHelper;
import syvelio.mage.intent.route.EventTrackerSimple;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.AccountUtils;
import com.cyvaza.libs.framework.util.UserAuthParser;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.profile.R;
import com.cyvaza.profile.auth.AuthPresenter;
import com.cyvaza.profile.auth.AuthType;
import com.cyvaza.profile.behavior.ProfileBehavior;
import com.cyvaza.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 类描述：学历认证
 */
public class AuthedEducationActivity extends JY_Activity implements BannerCallback,
        ProfileBehavior {

    private TextView nameView;
    private TextView codeView;
    private TextView educationView;
    private TextView schoolView;
    private CheckBox publicCheck;
    private ViewStub viewStub;

    private String userId;//可能是自己的uid也可能是他人的uid
    /**
     * Null when neither the intent nor the cache supplied a bean; every field in bindAuthInfo is
     * then left as the layout defines it.
     */
    private JYFAuthServiceBean authBean;
    private AuthPresenter presenter;

    /**
     * Lazily creates the presenter and forwards the behaviour code with AuthType.EDUCATION and the
     * intent's isyou int.
     */
    final void runBehavior(int behave) {
        if (presenter == null) {
            presenter = new AuthPresenter(this);
        }
        presenter.executeBehavior(this, AuthType.EDUCATION,
                behave, IntentHelper.getInt("isyou", getIntent()));
    }

    /**
     * The checkbox id here is cx_public, unlike the chx_public used by the car and job-proof
     * screens.
     */
    private void initViews() {
        nameView = (TextView) findViewById(R.id.tv_name);
        codeView = (TextView) findViewById(R.id.tv_code);
        educationView = (TextView) findViewById(R.id.tv_education);
        schoolView = (TextView) findViewById(R.id.tv_school);
        viewStub = (ViewStub) findViewById(R.id.view_stub);
        publicCheck = (CheckBox) findViewById(R.id.cx_public);
    }

    private void bindAuthInfo() {
        if (authBean != null) {
            // Only when userId matches the cached uid are the box state and listener set: share 1
            // checks it, any other value clears it. The state is applied before the listener is
            // attached, so this setChecked does not reach EducationShareListener.
            if (userId.equals(AccountUtils.getUid())) {
                if (authBean.share == 1) {
                    publicCheck.setChecked(true);
                } else {
                    publicCheck.setChecked(false);
                }
                publicCheck.setOnCheckedChangeListener(new EducationShareListener(this));
            }

            // Each of the four fields falls back to the placeholder string when its bean value is
            // empty.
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

            if (!StringUtils.isEmpty(authBean.detail)) {
                // The stored detail is not shown as-is: it is looked up in plist table 104, and
                // the value found there is displayed.
                String education = PlistManager.getInstance().getValue(104, authBean.detail);
                educationView.setText(education);
            } else {
                educationView.setText(R.string.jy_my_home_auth_none_text);
            }

            if (!StringUtils.isEmpty(authBean.school)) {
                schoolView.setText(authBean.school);
            } else {
                schoolView.setText(R.string.jy_my_home_auth_none_text);
            }
        }
    }

    @Override
    public void submitShare() {
        try {
            // Rebuilds the cached auth JSON with isShare on the object under key 267 set to 1 or 0
            // from the checkbox, then writes that object back under the same key.
            JSONObject resJson = new JSONObject(AccountUtils.getUser().authJson);
            JSONObject eduJson = JsonUtil.getJsonObject(resJson, "267");
            eduJson.put("isShare", publicCheck.isChecked() ? 1 : 0);
            resJson.put("267", eduJson);
            //放置到系统中
            AccountUtils.getUser().authJson = resJson.toString();
            AccountUtils.saveUser(AccountUtils.getUser());
            EventBus.getDefault().post("", "com.cyvaza.update.identify");
            finish();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(this, R.layout.jy_my_home_activity_education_authed, null);
        setContentView(contentView);
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, contentView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_my_home_education_info);

        initViews();
        // initViews has already run, so the view fields bindAuthInfo uses are set by the time
        // these extras are read.
        userId = IntentHelper.getString("uid", getIntent());
        authBean = (JYFAuthServiceBean) getIntent().getSerializableExtra("authBean");

        if (StringUtils.isEmpty(userId) && (authBean == null)) {//如果没有传递两个参数就尝试自己获取缓存
            JYFUser yyfUser = AccountUtils.getUser();
            if (yyfUser != null) {
                // parse populates the per-type beans from authJson, which is why educationAuth is
                // read only afterwards.
                UserAuthParser.parse(yyfUser, yyfUser.authJson);
                userId = AccountUtils.getUid();
                authBean = yyfUser.educationAuth;
            }
        }

        // An empty uid, or one equal to the cached uid, counts as the own record. Example: "123"
        // against a cached "123" shows the checkbox; "456" hides it, shows the stub and adds the
        // right banner text.
        if (StringUtils.isEmpty(userId) || userId.equals(AccountUtils.getUid())) {
            publicCheck.setVisibility(View.VISIBLE);
            viewStub.setVisibility(View.GONE);
        } else {
            viewStub.setVisibility(View.VISIBLE);
            publicCheck.setVisibility(View.GONE);
            bannerPresenter.setRightText(R.string.jy_my_home_jump_my_auth);
        }

        bindAuthInfo();
    }

    @Override
    public void onClick(View v, int id) {
        // Id 0 closes the screen; id 6 routes to MyInfoFragment before closing.
        if (id == 0) {
            finish();
        }
        if (id == 6) {
            EventTrackerSimple
                    .forName("MyInfoFragment")
                    .go(this);
            finish();
        }
    }

    /**
     * Intentionally empty; data-change callbacks do not rebind this screen.
     */
    @Override
    public void onDataChanged() {

    }

    @Override
    public Context getContext() {
        return this;
    }

}
