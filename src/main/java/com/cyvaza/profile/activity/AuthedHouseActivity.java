/*
 * Shows one property verification record and, on the viewer's own record, lets them switch its
 * sharing on or off. onCreate sets up the banner and views, takes the uid and auth bean from the
 * intent, and falls back to the cached account's houseAuth when neither is passed. It then chooses
 * the layout and calls bindAuthInfo, which fills name and detail and wires a HouseShareListener to
 * the checkbox. submitShare saves the box state as isShare under key 268 in the cached auth JSON,
 * posts an update event and closes.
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
import com.cyvaza.profile.R;
import com.cyvaza.profile.auth.AuthPresenter;
import com.cyvaza.profile.auth.AuthType;
import com.cyvaza.profile.behavior.ProfileBehavior;
import com.cyvaza.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 类描述：房产认证
 */
public class AuthedHouseActivity extends JY_Activity implements BannerCallback,
        ProfileBehavior {

    private TextView nameView;
    private TextView companyView;
    private CheckBox publicCheck;
    private ViewStub viewStub;

    private String userId;//可能是自己的uid也可能是他人的uid
    /**
     * Null when neither source supplied a bean, in which case bindAuthInfo changes no view.
     */
    private JYFAuthServiceBean authBean;
    private AuthPresenter presenter;

    /**
     * Creates the presenter once and passes the behaviour code, AuthType.HOUSE and the intent's
     * isyou int to it.
     */
    final void runBehavior(int behave) {
        if (presenter == null) {
            presenter = new AuthPresenter(this);
        }
        presenter.executeBehavior(this, AuthType.HOUSE,
                behave, IntentHelper.getInt("isyou", getIntent()));
    }

    /**
     * Only the value views are looked up; titles and icon come straight from this screen's own
     * layout.
     */
    private void initViews() {
        nameView = (TextView) findViewById(R.id.tv_name);
        companyView = (TextView) findViewById(R.id.tv_company_name);
        publicCheck = (CheckBox) findViewById(R.id.chx_public);
        viewStub = (ViewStub) findViewById(R.id.view_stub);
    }

    private void bindAuthInfo() {
        if (authBean != null) {
            // Empty name or detail is replaced by the placeholder string.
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

            // The empty check lets this run when userId is null or empty. The box is set before its
            // listener is attached, so HouseShareListener misses the initial state.
            if (StringUtils.isEmpty(userId) || userId.equals(AccountUtils.getUid())) {
                // share 1 checks the box; any other value, such as 0, leaves it unchecked.
                if (authBean.share == 1) {
                    publicCheck.setChecked(true);
                } else {
                    publicCheck.setChecked(false);
                }
                publicCheck.setOnCheckedChangeListener(new HouseShareListener(this));
            }
        }
    }

    @Override
    public void submitShare() {
        try {
            // The key is written once as "268" and once as String.valueOf(268); both are the same
            // string, so the object read is the one written back.
            JSONObject resJson = new JSONObject(AccountUtils.getUser().authJson);
            JSONObject houseJson = JsonUtil.getJsonObject(resJson, "268");
            houseJson.put("isShare", publicCheck.isChecked() ? 1 : 0);
            resJson.put(String.valueOf(268), houseJson);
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
        View contentView = View.inflate(this, R.layout.jy_my_home_activity_authed_house, null);
        setContentView(contentView);
        JY_BannerPresenter bannerPresenter = new JY_BannerPresenter(this, contentView);
        bannerPresenter.setBannerColor(Color.WHITE);
        bannerPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerPresenter.setTitle(R.string.jy_my_home_house_info);

        initViews();
        // Read after initViews so bindAuthInfo can use the view fields.
        userId = IntentHelper.getString("uid", getIntent());
        authBean = (JYFAuthServiceBean) getIntent().getSerializableExtra("authBean");

        if (StringUtils.isEmpty(userId) && authBean == null) {//如果没有传递两个参数就尝试自己获取缓存
            JYFUser yyfUser = AccountUtils.getUser();
            if (yyfUser != null) {
                // parse fills houseAuth from authJson, so it must run before houseAuth is read.
                UserAuthParser.parse(yyfUser, yyfUser.authJson);
                userId = AccountUtils.getUid();
                authBean = yyfUser.houseAuth;
            }
        }

        // Example: uid "123" against cached uid "123" shows the checkbox and hides the stub; "456"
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
        // Id 0 closes; id 6 routes to MyInfoFragment and then closes.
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
