/*
 * Shows one car verification record and, on the viewer's own record, lets them toggle whether it
 * is shared. onCreate sets up the banner and views, then takes the uid and serialized auth bean
 * from the intent. When both are missing it takes them from the cached account instead. It then
 * picks the own-record or other-user layout and calls bindAuthInfo to fill the text. On the own
 * record the checkbox gets a CarShareListener. submitShare writes the box state as isShare under
 * key 277 in the cached account's auth JSON, saves the account, posts an update event and closes
 * the screen.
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
import syvelio.mage.intent.route.EventTrackerSimple;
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

public class AuthedCarActivity extends JY_Activity implements BannerCallback,
        ProfileBehavior {

    private TextView nameView;
    private TextView companyView;
    private CheckBox publicCheck;
    private ViewStub viewStub;

    private String userId;//可能是自己的uid也可能是他人的uid
    /**
     * Holds name, detail and share for the record; when neither the intent nor the cache supplied
     * one it stays null and bindAuthInfo leaves every view untouched.
     */
    private JYFAuthServiceBean authBean;
    private AuthPresenter presenter;

    /**
     * Creates the presenter on first use and reuses it afterwards; the behaviour code and the
     * intent's isyou int are passed through unchanged, tagged with AuthType.CAR.
     */
    final void runBehavior(int behave) {
        if (presenter == null) {
            presenter = new AuthPresenter(this);
        }
        presenter.executeBehavior(this, AuthType.CAR,
                behave, IntentHelper.getInt("isyou", getIntent()));
    }

    /**
     * The job-proof layout is reused for cars, so the icon and both field titles are overwritten
     * with car resources before the value views are looked up.
     */
    private void initViews() {
        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(R.drawable.icon_car_big);
        TextView title_name = (TextView) findViewById(R.id.tv_name_title);
        TextView title_company = (TextView) findViewById(R.id.tv_company_name_title);
        title_name.setText(R.string.jy_my_home_car_owner);
        title_company.setText(R.string.jy_my_home_car_brand);
        nameView = (TextView) findViewById(R.id.tv_name);
        companyView = (TextView) findViewById(R.id.tv_company_name);
        publicCheck = (CheckBox) findViewById(R.id.chx_public);
        viewStub = (ViewStub) findViewById(R.id.view_stub);
    }

    private void bindAuthInfo() {
        if (authBean != null) {
            // An empty name or detail shows the placeholder string rather than leaving the field
            // blank.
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

            // Only the viewer's own record gets the box state and a listener; share 1 checks the
            // box and any other value, such as 0, clears it. Setting the state before attaching
            // the listener keeps this initial setChecked from reaching CarShareListener.
            if (userId.equals(AccountUtils.getUid())) {
                if (authBean.share == 1) {
                    publicCheck.setChecked(true);
                } else {
                    publicCheck.setChecked(false);
                }
                publicCheck.setOnCheckedChangeListener(new CarShareListener(this));
            }
        }
    }

    @Override
    public void submitShare() {
        try {
            // Parses the cached account's auth JSON, sets isShare on the object under key 277 to 1
            // when checked or 0 when not, and stores that object back under the same key.
            JSONObject resJson = new JSONObject(AccountUtils.getUser().authJson);
            JSONObject carJson = JsonUtil.getJsonObject(resJson, String.valueOf(277));
            carJson.put("isShare", publicCheck.isChecked() ? 1 : 0);
            resJson.put(String.valueOf(277), carJson);
            //放置到系统中
            AccountUtils.getUser().authJson = resJson.toString();
            AccountUtils.saveUser(AccountUtils.getUser());
            // The event carries an empty payload, so only the update tag distinguishes it.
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
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, contentView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_my_home_car_info);
        initViews();
        // The extras are read only after initViews, because bindAuthInfo needs every view field
        // already set.
        userId = IntentHelper.getString("uid", getIntent());
        authBean = (JYFAuthServiceBean) getIntent().getSerializableExtra("authBean");
        if (StringUtils.isEmpty(userId) && (authBean == null)) {//如果没有传递两个参数就尝试自己获取缓存
            JYFUser yyfUser = AccountUtils.getUser();
            if (yyfUser != null) {
                // parse fills the user's per-type auth beans from authJson, so carAuth is read
                // only after this call.
                UserAuthParser.parse(yyfUser, yyfUser.authJson);
                userId = AccountUtils.getUid();
                authBean = yyfUser.carAuth;
            }
        }
        // Example: uid "123" with cached uid "123" keeps the checkbox and hides the stub; uid
        // "456" hides the checkbox, shows the stub and adds the right banner text.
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
        // Id 0 only closes this screen; id 6 first routes to MyInfoFragment and then closes.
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
     * Left empty, so data-change callbacks do not refresh this screen.
     */
    @Override
    public void onDataChanged() {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
