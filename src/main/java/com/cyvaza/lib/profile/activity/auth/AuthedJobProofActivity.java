/*
 * Shows an approved job-proof certification. The page displays a name and a company name from a
 * JYFAuthServiceBean, and offers a checkbox that makes the record public. onCreate reads the uid
 * and the bean from the launching Intent, and falls back to the logged-in user's cached record
 * when both are missing. It then decides whether the page belongs to the session owner; only in
 * that case is the checkbox shown and wired. Toggling the checkbox sends the new share state
 * through CertPhotoPresenter, which receives this activity as its RefreshCallback. onRefreshData
 * then writes the flag into the cached user JSON, sends an identify-update broadcast and closes
 * the page.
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
import syvelio.mage.jump.builder.ActivityJumper;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.RefreshCallback;
import com.cyvaza.lib.profile.request.CertPhotoPresenter;
import com.cyvaza.lib.profile.request.CertificationUploader;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：岗位证明->认证通过页面
 */
public class AuthedJobProofActivity extends JYFActivityTemplate implements RefreshCallback {

    private TextView bannerRightText;
    private TextView nameText;
    private TextView brandText;
    private CheckBox publicCheckBox;
    private TextView tipsText;
    /**
     * Comes from the "authBean" Intent extra, or from the cached user's jobProofAuth when neither
     * extra was passed; while null, showData leaves the name and company views untouched.
     */
    private JYFAuthServiceBean authBean;

    /**
     * Compared with LoginCache's session key to tell the owner's own page from someone else's; an
     * empty value counts as the own page.
     */
    private String uid;
    /**
     * The right banner text jumps by the route name "MyInfoFragment" and then finishes, so this
     * page is not left under the profile page.
     */
    private ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.banner_title_left_arrow) {
                finish();
            } else if (id == R.id.banner_right_txt) {
                // 跳转到我的资料页面
                ActivityJumper.create("MyInfoFragment").jump(AuthedJobProofActivity.this);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_profile_activity_authed_car);
        initBanner();
        initStatusBar();
        setStatusBarColor(getResColor(R.color.whiteColor));
        initViews();
        // 获取用户及认证信息
        uid = JumpParams.getString("uid", getIntent());
        authBean = (JYFAuthServiceBean) getIntent().getSerializableExtra("authBean");
        // The fallback runs only when both extras are missing; if just one is passed, the other
        // stays empty or null. It re-parses userJson so that jobProofAuth is filled, and it uses
        // the session key as uid, which makes the page count as the user's own.
        if (StringUtil2.isEmpty(uid) && authBean == null) {
            JYFUser user = LoginCache.getCurrentUser();
            if (user != null) {
                user = UserJsonUtils.parseUserJson(user, user.userJson);
                uid = LoginCache.getSessionKey();
                authBean = user.jobProofAuth;
            }
        }
        // Viewer mode: a non-empty uid that differs from the session key hides the checkbox, shows
        // the tips text and relabels the right banner text. An empty uid, for example when no user
        // was logged in for the fallback, takes the own-page branch.
        if (!StringUtil2.isEmpty(uid) && !LoginCache.getSessionKey().equals(uid)) {
            publicCheckBox.setVisibility(View.GONE);
            bannerRightText.setText(R.string.jy_profile_jump_my_auth);
            tipsText.setVisibility(View.VISIBLE);
        } else {
            publicCheckBox.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.GONE);
        }
        // 展示数据
        showData();
    }

    /**
     * 初始化Banner
     */
    private void initBanner() {

        // 左侧返回按钮
        ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(clickListener);

        // 右侧文字按钮
        bannerRightText = (TextView) findViewById(R.id.banner_right_txt);
        bannerRightText.setOnClickListener(clickListener);

        // Banner标题
        ((TextView) findViewById(R.id.banner_title)).setText(R.string.jy_profile_professional_documents);
    }

    private void initViews() {
        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(R.drawable.lib_profile_auth_icon_job_info_164);
        TextView tvNameTitle = (TextView) findViewById(R.id.tv_name_title);
        TextView tvBrandTitle = (TextView) findViewById(R.id.tv_brand_title);
        tvNameTitle.setText(R.string.lib_profile_name);
        tvBrandTitle.setText(R.string.lib_profile_company_name);
        nameText = (TextView) findViewById(R.id.tv_name);
        brandText = (TextView) findViewById(R.id.tv_brand);
        publicCheckBox = (CheckBox) findViewById(R.id.chx_public);
        tipsText = (TextView) findViewById(R.id.tv_tips);
    }

    /**
     * An empty name or detail shows the "none" placeholder string. The checkbox is set up only
     * under the same own-page condition that onCreate uses: an empty uid, or a uid equal to the
     * session key.
     */
    private void showData() {
        if (authBean != null) {
            if (StringUtil2.isEmpty(authBean.name)) {
                nameText.setText(R.string.jy_profile_auth_none_text);
            } else {
                nameText.setText(authBean.name);
            }
            if (StringUtil2.isEmpty(authBean.detail)) {
                brandText.setText(R.string.jy_profile_auth_none_text);
            } else {
                brandText.setText(authBean.detail);
            }
            if (StringUtil2.isEmpty(uid) || uid.equals(LoginCache.getSessionKey())) {
                if (authBean.publicFlag == 1) { // 是否公开：0否；1是
                    publicCheckBox.setChecked(true);
                } else {
                    publicCheckBox.setChecked(false);
                }
                // The listener is attached after setChecked, so setting the initial state does not
                // send a save request; only a later user toggle does.
                publicCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            saveShareState(1);//公开
                        } else {
                            saveShareState(0);//不公开
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends the job-proof certification type, the new state (1 for public, 0 for private) and the
     * "isyou" boolean extra taken from this page's Intent.
     */
    private void saveShareState(int shareState) {
        new CertPhotoPresenter(this).setCertPhotoVisible(this, CertificationUploader.jobProofType,
                shareState, JumpParams.getBoolean("isyou", getIntent()));
    }

    /**
     * Parses the cached userJson, takes the sub-object under the key built from 279, and sets
     * "isShare" from the checkbox's current state. It stores the JSON back, saves the user through
     * LoginCache, and broadcasts the identify-update action that both hub pages reload on. On a
     * JSONException it only prints the stack trace: nothing is broadcast and the page stays open.
     */
    @Override
    public void onRefreshData() {
        try {
            JSONObject userJson = new JSONObject(LoginCache.getCurrentUser().userJson);
            JSONObject authJson = JsonUtil.getJsonObject(userJson, String.valueOf(279));
            authJson.put("isShare", publicCheckBox.isChecked() ? 1 : 0);
            userJson.put(String.valueOf(279), authJson);
            LoginCache.getCurrentUser().userJson = userJson.toString();
            LoginCache.setCurrentUser(LoginCache.getCurrentUser());
            sendLocalBroadcast(new Intent("com.cyvaza.action.update.identify"));
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
