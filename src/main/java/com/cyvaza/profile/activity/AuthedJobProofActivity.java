/*
 * Shows one job-proof verification record, name and company, and on the viewer's own record lets
 * them toggle whether it is shared. onCreate reads the intent, sets up the banner and views, and
 * takes the uid and auth bean from the intent, or from the cached account's jobAuth when both are
 * missing. It then chooses the own-record or other-user layout before bindAuthInfo fills the
 * fields and attaches a JobProofShareListener. submitShare writes the box state as isShare under
 * key 279 in the cached auth JSON, saves the account, posts an update event and closes.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.mage.intent.IntentHelper;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.AccountUtils;
import com.cyvaza.libs.framework.util.UserAuthParser;
import com.cyvaza.profile.R;
import com.cyvaza.profile.auth.AuthPresenter;
import com.cyvaza.profile.auth.AuthType;
import com.cyvaza.profile.behavior.ProfileBehavior;
import com.cyvaza.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class AuthedJobProofActivity extends JY_Activity implements BannerCallback,
        ProfileBehavior {

    private ImageView iconView;
    private TextView nameView;
    private TextView titleView;
    private TextView companyTitleView;
    private TextView companyView;
    private CheckBox publicCheck;
    private ViewStub viewStub;

    private String userId;//可能是自己的uid也可能是他人的uid
    private int flag;
    /**
     * Null when neither the intent nor the cache supplied one; bindAuthInfo then leaves the views
     * as they are.
     */
    private JYFAuthServiceBean authBean;
    private AuthPresenter presenter;


    /**
     * Creates the presenter on first call and passes the behaviour code, AuthType.JOB_PROOF and
     * the intent's isyou int.
     */
    final void runBehavior(int behave) {
        if (presenter == null) {
            presenter = new AuthPresenter(this);
        }
        presenter.executeBehavior(this, AuthType.JOB_PROOF,
                behave, IntentHelper.getInt("isyou", getIntent()));
    }

    /**
     * The layout's icon and field titles are set here in code, so the car screen can reuse the
     * same layout with different values.
     */
    private void initViews() {
        iconView = (ImageView) findViewById(R.id.iv_icon);
        nameView = (TextView) findViewById(R.id.tv_name);
        titleView = (TextView) findViewById(R.id.tv_name_title);
        companyTitleView = (TextView) findViewById(R.id.tv_company_name_title);
        companyView = (TextView) findViewById(R.id.tv_company_name);
        iconView.setImageResource(R.drawable.icon_job_info_big);
        titleView.setText(R.string.jy_my_home_authed_name);
        companyTitleView.setText(R.string.jy_profile_company_name);
        publicCheck = (CheckBox) findViewById(R.id.chx_public);
        viewStub = (ViewStub) findViewById(R.id.view_stub);
    }

    private void bindAuthInfo() {
        if (authBean != null) {

            // Empty name or detail shows the placeholder string instead.
            if (StringUtils.isEmpty(authBean.name)) {
                nameView.setText(R.string.jy_my_home_auth_none_text);
            } else {
                nameView.setText(authBean.name);
            }
            if (StringUtils.isEmpty(authBean.detail)) {
                companyView.setText(R.string.jy_my_home_auth_none_text);
            } else {
                companyView.setText(authBean.detail);
            }

            // Only a userId equal to the cached uid gets the box state and listener. share 1
            // checks the box and any other value clears it. The state is set before the listener
            // is attached, so it is not reported as a change.
            if (userId.equals(AccountUtils.getUid())) {
                if (authBean.share == 1) {
                    publicCheck.setChecked(true);
                } else {
                    publicCheck.setChecked(false);
                }
                publicCheck.setOnCheckedChangeListener(new JobProofShareListener(this));
            }
        }
    }

    @Override
    public void submitShare() {
        try {
            // Parses the cached auth JSON, sets isShare on the object under key 279 to 1 or 0 from
            // the checkbox, and puts the object back under that key.
            JSONObject resJson = new JSONObject(AccountUtils.getUser().authJson);
            JSONObject jobJson = JsonUtil.getJsonObject(resJson, String.valueOf(279));
            jobJson.put("isShare", publicCheck.isChecked() ? 1 : 0);
            resJson.put(String.valueOf(279), jobJson);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(this, R.layout.activity_authed_job_proof, null);
        setContentView(contentView);
        flag = IntentHelper.getInt("flag", getIntent());
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, contentView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_my_home_professional_documents);
        initViews();
        // Read after initViews so the view fields used by bindAuthInfo are set.
        userId = IntentHelper.getString("uid", getIntent());
        authBean = (JYFAuthServiceBean) getIntent().getSerializableExtra("authBean");
        if (StringUtils.isEmpty(userId) && (authBean == null)) {//如果没有传递两个参数就尝试自己获取缓存
            JYFUser yyfUser = AccountUtils.getUser();
            if (yyfUser != null) {
                // parse populates jobAuth from authJson and must run before jobAuth is read.
                UserAuthParser.parse(yyfUser, yyfUser.authJson);
                userId = AccountUtils.getUid();
                authBean = yyfUser.jobAuth;
            }
        }
        // Example: uid "123" with cached uid "123" shows the checkbox and hides the stub; "456"
        // hides the checkbox, shows the stub and adds the right banner text.
        if (StringUtils.isEmpty(userId) || userId.equals(AccountUtils.getUid())) {
            publicCheck.setVisibility(View.VISIBLE);
            viewStub.setVisibility(View.GONE);
        } else {
            publicCheck.setVisibility(View.GONE);
            bannerPresenter.setRightText(R.string.jy_my_home_jump_my_auth);
            viewStub.setVisibility(View.VISIBLE);
        }
        bindAuthInfo();

    }

    @Override
    public void onClick(View v, int id) {
        // Only id 0 is handled here and it closes the screen; other ids, including 6, do nothing.
        if (id == 0) {
            finish();
        }
    }

    /**
     * Empty, so data changes do not rebind the screen.
     */
    @Override
    public void onDataChanged() {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
