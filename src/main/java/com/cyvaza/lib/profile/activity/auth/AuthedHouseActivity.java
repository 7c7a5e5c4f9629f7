/*
 * Shows a certified house record (owner name and address) for the logged-in user or another user,
 * reusing the car page's layout with relabelled rows. The uid and authBean extras choose the
 * record. When both are missing, the page uses the property entry parsed from the cached authJson
 * of the current user. The owner can toggle a public checkbox; the change goes through
 * CertPhotoPresenter, and its onRefreshData callback stores the new isShare in the cached JSON,
 * broadcasts an update and closes the page. Other viewers see a tip and a title link to their own
 * records.
 */
package com.cyvaza.lib.profile.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.util.JsonUtil;
import syvelio.mage.util.StringUtil2;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.router.ActivityJumper;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.RefreshCallback;
import com.cyvaza.lib.profile.request.CertPhotoPresenter;
import com.cyvaza.lib.profile.request.CertificationUploader;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：认证了的证件 -- 房
 */
public class AuthedHouseActivity extends JYFActivityTemplate implements RefreshCallback {

    /**
     * Empty, or equal to the session key, means the logged-in user owns the record shown.
     */
    private String userId;
    private JYFAuthServiceBean authBean;

    private TextView rightTextView;

    private TextView nameView;
    private TextView addressView;
    private CheckBox publicCheckBox;
    private TextView tipsView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same layout as the car page; initViews renames its name and brand rows for a house.
        setContentView(R.layout.jy_profile_activity_authed_car);

        initTitleBar();
        initStatusBar();

        setStatusBarColor(getResColor(R.color.whiteColor));

        initViews();

        // 从传参中获取 用户个人ID
        userId = JumpParams.getString("uid", getIntent());

        // 从传参中获取 认证对象
        authBean = (JYFAuthServiceBean) getIntent().getSerializableExtra("authBean");

        // Only when neither extra is given does the page read the logged-in user, using the
        // session key as the id so the owner check passes.
        if (StringUtil2.isEmpty(userId) && authBean == null) {

            // 读取我的个人资料
            JYFUser jyfUser = com.cyvaza.libs.framework.cache.LoginCache.getCurrentUser();

            if (jyfUser != null) {

                // 解析出认证列表
                JYFUser user = UserJsonUtils.parseUserJson(jyfUser, jyfUser.authJson);
                userId = com.cyvaza.libs.framework.cache.LoginCache.getSessionKey();
                // The house record is read from the parsed user's propertyAuth field.
                authBean = user.propertyAuth;

            }
        }

        // The share checkbox is for the owner only; anyone else gets the tip and a right title
        // link to their own records.
        if (StringUtil2.isEmpty(userId) || com.cyvaza.libs.framework.cache.LoginCache.getSessionKey().equals(userId)) {
            publicCheckBox.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
        } else {
            publicCheckBox.setVisibility(View.GONE);
            rightTextView.setText(R.string.jy_profile_jump_my_auth);
            tipsView.setVisibility(View.VISIBLE);
        }

        fillData();
    }

    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View view) {
            int id = view.getId();
            if (id == R.id.banner_title_left_arrow) {
                AuthedHouseActivity.this.finish();
            } else if (id == R.id.banner_right_txt) {
                // Routes to the logged-in user's info page and closes this one.
                ActivityJumper.with("MyInfoFragment").go(AuthedHouseActivity.this);
                finish();
            }
        }
    };

    private void initTitleBar() {
        ImageView left = (ImageView) findViewById(R.id.banner_title_left_arrow);
        left.setOnClickListener(clickListener);

        rightTextView = (TextView) findViewById(R.id.banner_right_txt);
        rightTextView.setOnClickListener(clickListener);

        TextView t_bannerTitle = (TextView) findViewById(R.id.banner_title);
        t_bannerTitle.setText(R.string.jy_profile_house_info);
    }

    private void initViews() {
        ImageView iconView = (ImageView) findViewById(R.id.iv_icon);
        iconView.setImageResource(R.drawable.lib_profile_auth_icon_house_164);
        TextView nameTitle = (TextView) findViewById(R.id.tv_name_title);
        TextView brandTitle = (TextView) findViewById(R.id.tv_brand_title);
        nameTitle.setText(R.string.lib_profile_house_owner);
        brandTitle.setText(R.string.lib_profile_house_address);
        nameView = (TextView) findViewById(R.id.tv_name);
        // The layout's brand row holds the house address.
        addressView = (TextView) findViewById(R.id.tv_brand);

        publicCheckBox = (CheckBox) findViewById(R.id.chx_public);
        tipsView = (TextView) findViewById(R.id.tv_tips);
    }

    private void fillData() {
        // No record means no text is filled and no listener is attached to the checkbox.
        if (authBean == null) {
            return;
        }

        // 姓名
        if (StringUtil2.isEmpty(authBean.name)) {
            nameView.setText(R.string.jy_profile_auth_none_text);
        } else {
            nameView.setText(authBean.name);
        }

        // 地址
        if (StringUtil2.isEmpty(authBean.detail)) {
            // An empty address shows the placeholder string.
            addressView.setText(R.string.jy_profile_auth_none_text);
        } else {
            addressView.setText(authBean.detail);
        }

        if (StringUtil2.isEmpty(userId) || com.cyvaza.libs.framework.cache.LoginCache.getSessionKey().equals(userId)) {

            // 设置公开认证
            if (authBean.isShare == 1) {
                publicCheckBox.setChecked(true);
            } else {
                publicCheckBox.setChecked(false);
            }

            // 选择状态发送变化的时候
            publicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // 更新公开状态
                    updatePublicState(isChecked ? 1 : 0);

                }
            });

        }
    }

    @Override
    public void onRefreshData() {

        // 更新本地的缓存
        try {
            JSONObject jsonObject = new JSONObject(com.cyvaza.libs.framework.cache.LoginCache.getCurrentUser().authJson);
            // Takes the house record's object out of the cached auth JSON, writes isShare from the
            // checkbox, puts it back and saves the user to the login cache.
            JSONObject userListObj = JsonUtil.getJsonObject(jsonObject, String.valueOf(268));
            userListObj.put("isShare", publicCheckBox.isChecked() ? 1 : 0);
            jsonObject.put(String.valueOf(268), userListObj);
            com.cyvaza.libs.framework.cache.LoginCache.getCurrentUser().authJson = jsonObject.toString();
            com.cyvaza.libs.framework.cache.LoginCache.setCurrentUser(com.cyvaza.libs.framework.cache.LoginCache.getCurrentUser());
            sendLocalBroadcast(new Intent("com.cyvaza.action.update.identify"));
            // Broadcasts so listening screens reload their auth data, then closes.
            finish();
        } catch (JSONException e) {
            // On a parse error nothing is saved and the page stays open.
            e.printStackTrace();
        }
    }

    private void updatePublicState(int state) {
        CertPhotoPresenter certPhotoPresenter = new CertPhotoPresenter(this);
        // Passes this activity as the callback so success reaches onRefreshData; the isyou extra
        // is forwarded unchanged.
        certPhotoPresenter.updateShareState(this, CertificationUploader.TYPE_HOUSE, state,
                JumpParams.getBoolean("isyou", getIntent()));
    }

}
