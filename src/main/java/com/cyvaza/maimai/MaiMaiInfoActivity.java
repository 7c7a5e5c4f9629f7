/*
 * Shows one user's professional verification card: company, industry/direction, occupation and
 * whether the record is verified. The UserInfo comes from the "userinfo" intent extra; when that
 * is missing, it is loaded through AuthInfoLoader. On a successful load, onGetUserInfoSuccess
 * merges the fetched fields into the cached identifyJson under its "264" node, saves the cache,
 * posts the "com.cyvaza.update.identify" event and only then builds the screen. initView reads
 * userInfo.uid and userInfo.maiMaiBean, so it must run only after userInfo is set. For the user's
 * own profile, the screen also shows a public/private checkbox, and saveAuthVisibility writes its
 * state back into that same cached node.
 */
package com.cyvaza.maimai;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.framework.dialog.PopupBuilder;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.intent.launcher.FragmentLauncher;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.listener.DataLoadListener;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.request.user.AuthInfoLoader;
import com.cyvaza.maimai.mvp.MaiMaiPresenter;
import com.cyvaza.maimai.mvp.MaiMaiView;
import com.cyvaza.session.SessionHelper;
import com.cyvaza.utils.JsonUtil;
import com.cyvaza.utils.ProfileUtils;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class MaiMaiInfoActivity extends JY_Activity implements BannerCallback, DataLoadListener, MaiMaiView {

    private ImageView authFrame;// 认证框框
    private TextView authStatus;// 认证状态+认证标题
    private ImageView authIcon;// 认证图标
    private TextView authContent;// 认证内容（公司、行业和方向、职业）
    private TextView authWarn;// 认证警告

    private CheckBox publicCheck;// 是否公开认证信息选择框
    /**
     * Set in onCreate from the intent, or replaced in onGetUserInfoSuccess; initView dereferences
     * it and its maiMaiBean without null checks.
     */
    private UserInfo userInfo;

    private MaiMaiPresenter maiMaiPresenter;

    /**
     * The presenter is created on the first call and reused afterwards; the intent int "isyou" is
     * passed through with the requested status.
     */
    final void requestMaiMaiAuth(int status) {
        if (maiMaiPresenter == null) {
            maiMaiPresenter = new MaiMaiPresenter(this);
        }
        maiMaiPresenter.requestAuth(this, status, IntentHelper.getInt("isyou", getIntent()));
    }

    private void requestUserInfo() {
        AuthInfoLoader loader = new AuthInfoLoader(this);
        // Requests the cached user's own uid with the current session, and this activity receives
        // the result.
        loader.load(this, UserCache.getInstance().uid, 73, "", SessionHelper.getSession());
    }

    private void initView() {
        // The content view is inflated first so the banner presenter can attach to it before any
        // findViewById lookups.
        View contentView = View.inflate(this, R.layout.jy_maimai_activity_maimai_info, null);
        setContentView(contentView);

        JY_BannerPresenter banner = new JY_BannerPresenter(this, contentView);
        banner.setBannerColor(Color.WHITE);
        banner.setProgressColor(getResources().getColor(R.color.deep_red));
        banner.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        authWarn = (TextView) findViewById(R.id.jy_maimai_auth_warn);
        publicCheck = (CheckBox) findViewById(R.id.cx_public);
        // Compares the cached uid with the displayed uid. Your own card gets the "mine" title, the
        // tips text and a visible checkbox. Anyone else's card gets nickname plus a suffix as the
        // title, a right-hand banner link and a hidden checkbox.
        if (UserCache.getInstance().uid == userInfo.uid) {
            banner.setTitle(R.string.jy_maimai_mine);
            authWarn.setText(R.string.jy_maimai_tips_content);
            publicCheck.setVisibility(View.VISIBLE);
        } else {
            banner.setTitleText(userInfo.nickname + getString(R.string.jy_maimai_opp));
            banner.setRightText(R.string.jy_my_home_jump_my_auth);
            authWarn.setText(R.string.jy_my_home_auth_warn_text);
            publicCheck.setVisibility(View.GONE);
        }
        authFrame = (ImageView) findViewById(R.id.jy_maimai_auth_frame);
        authStatus = (TextView) findViewById(R.id.jy_maimai_auth_status);
        authContent = (TextView) findViewById(R.id.jy_maimai_auth_content);
        authIcon = (ImageView) findViewById(R.id.jy_maimai_auth_icon);

        // Only judge 0 (gray) and judge 1 (blue) restyle the frame, status color and icon; any
        // other value keeps the layout defaults.
        int judge = userInfo.maiMaiBean.judge;
        if (judge == 0) {
            authFrame.setImageResource(R.drawable.jy_maimai_auth_frame_0);
            authStatus.setTextColor(getResources().getColor(R.color.jy_maimai_txt_gray));
            authIcon.setImageResource(R.drawable.jy_maimai_auth_icon_0);
        } else if (judge == 1) {
            authFrame.setImageResource(R.drawable.jy_maimai_auth_frame_1);
            authStatus.setTextColor(getResources().getColor(R.color.jy_maimai_txt_blue));
            authIcon.setImageResource(R.drawable.jy_maimai_auth_icon_1);
        }

        StringBuilder authContentSb = new StringBuilder();
        authContentSb.append("公司：").append(userInfo.maiMaiBean.company).append("\n");
        authContentSb.append("行业/方向：").append(userInfo.maiMaiBean.profession).append("\n");
        authContentSb.append("职业：").append(userInfo.maiMaiBean.major).append("\n");
        // Any judge other than 0 reads as verified, so judge 2 would print the verified label
        // while keeping the default frame.
        authContentSb.append("职业认证：").append((userInfo.maiMaiBean.judge == 0) ? "未认证" : "已认证");
        authContent.setText(authContentSb.toString());

        if (userInfo.maiMaiBean.isShow == 1) {// maiMaiBean.isShow：是否公开认证信息
            publicCheck.setChecked(true);
        } else {
            publicCheck.setChecked(false);
        }

        // The listener is registered after the initial setChecked, so loading the stored isShow
        // value does not trigger it.
        publicCheck.setOnCheckedChangeListener(new MaiMaiCheckListener(this));

    }

    @Override
    public void saveAuthVisibility() {
        // With an empty cached identifyJson nothing is saved and the activity stays open. A
        // missing "264" node throws JSONException, which is caught and logged.
        if (!StringUtils.isEmpty(UserCache.getInstance().identifyJson)) {
            try {
                JSONObject current = new JSONObject(UserCache.getInstance().identifyJson);
                // 获取key为"264"的节点信息
                JSONObject identify264 = current.getJSONObject("264");
                // 更新isshow字段
                identify264.put("isshow", publicCheck.isChecked() ? 1 : 0);
                // 回填"264"的节点信息
                current.put("264", identify264);
                // The edited tree is written back as a string and persisted before listeners are
                // notified, so they read the new isshow value.
                UserCache.getInstance().identifyJson = current.toString();
                UserCache.save(UserCache.getInstance());
                // 内容发生了改变，发通知
                EventBus.getDefault().post("", "com.cyvaza.update.identify");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached after either a successful save or a JSON failure, as long as the cached JSON
            // was non-empty.
            finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onGetUserInfoFail(String msg) {
        Logger.debug("onGetUserInfoFail");
        ToastUtils.show(msg, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A "code" extra of 1 shows a non-cancelable popup with the "msg" extra, whether or not
        // userInfo arrived with the intent.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userinfo");
        int dialog_auth = IntentHelper.getInt("code", getIntent());
        String dialog_msg = IntentHelper.getString("msg", getIntent());
        if (dialog_auth == 1) {
            PopupBuilder.create(this).setCancelable(false).setMessages(new String[]{dialog_msg},
                    new ErrorItemListener(this)).setPositiveButton("确定", new ConfirmListener(this))
                    .show(300);
        }
        // Without an intent UserInfo the layout is only set on a successful load; a failed load
        // just shows a toast over an empty screen.
        if (userInfo == null) {
            Logger.debug("userInfo == null");
            requestUserInfo();
        } else {
            initView();
        }
    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onViewClick(View v, int id) {
        if (v.getId() == R.id.banner_btn_left1) {
            finish();
        }
        // The two checks are independent. The back button closes the screen, and banner id 6 opens
        // MyAuthFragment and then closes this one.
        if (id == 6) {
            FragmentLauncher.create("MyAuthFragment").launch(MaiMaiInfoActivity.this);
            finish();
        }
    }

    // 拿到最新的userinfo，更新ui，回填现有记录
    @Override
    public void onGetUserInfoSuccess(UserInfo userInfo) {
        Logger.debug("onGetUserInfoSuccess");
        // Reads maiMaiBean.company for the log, so a null maiMaiBean would fail here before any
        // caching happens.
        Logger.log("Coder", "currentInfo.maiMaiBean=" + userInfo.maiMaiBean.company);
        // 拿到最新的信息，更新当前的ui
        this.userInfo = userInfo;
        try {
            // 获取本地用户信息
            UserInfo currentInfo = UserCache.getInstance();
            // 转为节点对象
            JSONObject current = new JSONObject(currentInfo.identifyJson);
            // 获取key为"264"的节点信息
            JSONObject identify264 = JsonUtil.getJSONObject(current, String.valueOf(264));
            // 更新相关信息
            identify264.put("status", userInfo.maiMaiBean.status);
            identify264.put("isshow", userInfo.maiMaiBean.isShow);
            JSONObject data = JsonUtil.getJSONObject(identify264, "data");
            data.put("province", userInfo.maiMaiBean.province);
            data.put("city", userInfo.maiMaiBean.city);
            data.put("major", userInfo.maiMaiBean.major);
            data.put("realname", userInfo.maiMaiBean.realName);
            data.put("gender", userInfo.maiMaiBean.gender);
            data.put("company", userInfo.maiMaiBean.company);
            data.put("profession", userInfo.maiMaiBean.profession);
            data.put("mobile_md5", userInfo.maiMaiBean.mobileMd5);
            data.put("judge", userInfo.maiMaiBean.judge);
            data.put("position", userInfo.maiMaiBean.position);
            data.put("uid", userInfo.maiMaiBean.uid);
            data.put("link", userInfo.maiMaiBean.link);
            identify264.put("data", data);
            // 回填信息
            current.put(String.valueOf(264), identify264);
            // The merged JSON string is handed to ProfileUtils on the cached UserInfo, and that
            // UserInfo is then saved.
            ProfileUtils.updateIdentifyJson(currentInfo, current.toString());
            // 覆盖缓存
            UserCache.save(currentInfo);
            // 发送更新通知
            EventBus.getDefault().post("", "com.cyvaza.update.identify");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs even when the JSON merge failed, so the screen still shows the freshly loaded
        // userInfo.
        initView();// 回填新信息后，更新UI
    }
}
