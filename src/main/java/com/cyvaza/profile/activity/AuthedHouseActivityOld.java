/*
 * Shows a property verification record as an image, using UserCache and AuthServiceBean for the
 * account and record. onCreate sets up the banner and views and reads a numeric uid and the bean
 * from the intent, with no cache fallback. A uid of 0 or the cached uid counts as the own record,
 * which gets the share checkbox and a HouseOldShareListener. bindAuthInfo loads the record's image
 * with Glide or shows the no-data stub. submitShare writes the box state as isShare under key 268
 * in the cached auth JSON, saves, posts an update event and finishes.
 */
package com.cyvaza.profile.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.intent.route.EventTrackerSimple;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.AuthServiceBean;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.profile.R;
import com.cyvaza.profile.auth.AuthPresenter;
import com.cyvaza.profile.auth.AuthType;
import com.cyvaza.profile.behavior.ProfileBehavior;
import com.cyvaza.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 类描述：房产认证（old）
 */
public class AuthedHouseActivityOld extends JY_Activity implements BannerCallback,
        ProfileBehavior {

    private RatioRelativeLayout imageLayout;
    private ImageView houseImage;
    private CheckBox publicCheck;
    private ViewStub noDataStub;
    private ViewStub contentStub;

    /**
     * Defaults to 0 when the intent has no uid; 0 is then treated as the viewer's own record.
     */
    private long userId;//可能是自己的uid也可能是他人的uid
    /**
     * Stays null if the intent carries no bean, and bindAuthInfo then changes nothing.
     */
    private AuthServiceBean authBean;
    private AuthPresenter presenter;

    /**
     * Creates the presenter once and forwards the behaviour code with AuthType.HOUSE and the
     * intent's isyou int.
     */
    final void runBehavior(int behave) {
        if (presenter == null) {
            presenter = new AuthPresenter(this);
        }
        presenter.executeBehavior(this, AuthType.HOUSE,
                behave, IntentHelper.getInt("isyou", getIntent()));
    }

    private void initViews() {
        imageLayout = (RatioRelativeLayout) findViewById(R.id.rrl_auth_img);
        houseImage = (ImageView) findViewById(R.id.iv_img);
        publicCheck = (CheckBox) findViewById(R.id.cx_public);
        noDataStub = (ViewStub) findViewById(R.id.view_stub_nodata);
        contentStub = (ViewStub) findViewById(R.id.view_stub);
    }

    private void bindAuthInfo() {
        if (authBean != null) {
            // share 1 checks the box and any other value clears it; the listener is attached only
            // after this, so the initial state does not reach HouseOldShareListener.
            if (userId == 0 || userId == UserCache.getUid()) {
                if (authBean.share == 1) {
                    publicCheck.setChecked(true);
                } else {
                    publicCheck.setChecked(false);
                }
                publicCheck.setOnCheckedChangeListener(new HouseOldShareListener(this));
            }

            // With an image URL the image area is shown and the no-data stub hidden while Glide
            // center-crops the image into houseImage; with an empty URL it is the other way round.
            if (!StringUtils.isEmpty(authBean.imageUrl)) {
                imageLayout.setVisibility(View.VISIBLE);
                noDataStub.setVisibility(View.GONE);
                com.bumptech.glide.Glide.with(this)
                        .load(authBean.imageUrl)
                        .centerCrop()
                        .into(houseImage);
            } else {
                imageLayout.setVisibility(View.GONE);
                noDataStub.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void submitShare() {
        try {
            // Reads the cached user's auth JSON, sets isShare on the object under key 268 to 1 or
            // 0 from the checkbox, then stores the object and saves the user.
            JSONObject resJson = new JSONObject(UserCache.getUser().authJson);
            JSONObject houseJson = JsonUtil.getJsonObject(resJson, "268");
            houseJson.put("isShare", publicCheck.isChecked() ? 1 : 0);
            resJson.put("268", houseJson);
            UserCache.getUser().authJson = resJson.toString();
            UserCache.saveUser(UserCache.getUser());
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
        bannerPresenter.setTitle(R.string.jy_my_home_estate_info);

        initViews();
        // Missing uid gives 0, so a screen opened without extras is laid out as the viewer's own
        // record.
        userId = IntentHelper.getLong("uid", getIntent(), 0L);
        authBean = (AuthServiceBean) getIntent().getSerializableExtra("authBean");

        // Example: uid 0 or equal to the cached uid shows the checkbox and hides the content stub;
        // any other uid hides the checkbox, shows the stub and adds the right banner text.
        if (userId == 0 || userId == UserCache.getUid()) {
            publicCheck.setVisibility(View.VISIBLE);
            contentStub.setVisibility(View.GONE);
        } else {
            contentStub.setVisibility(View.VISIBLE);
            publicCheck.setVisibility(View.GONE);
            bannerPresenter.setRightText(R.string.jy_my_home_jump_my_auth);
        }

        bindAuthInfo();
    }

    @Override
    public void onClick(View v, int id) {
        // Id 0 closes; id 6 routes to MyAuthFragment rather than MyInfoFragment and then closes.
        if (id == 0) {
            finish();
        }
        if (id == 6) {
            EventTrackerSimple
                    .forName("MyAuthFragment")
                    .go(this);
            finish();
        }
    }

    /**
     * Empty, so data-change callbacks do not rebind this screen.
     */
    @Override
    public void onDataChanged() {

    }

    @Override
    public Context getContext() {
        return this;
    }
}
