/*
 * Shows an authentication prompt, records that it was shown, and closes itself once reloaded user
 * info reports sesameAuthStatus 1. When the identify broadcast arrives, startAuthorization reloads
 * the user through AuthInfoLoader, and onUserInfoLoaded decides whether to finish. The back icon
 * and the right-side skip text both close the screen.
 */
package com.cyvaza.sesamecredit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.listeners.DataLoadListener;
import com.cyvaza.framework.net.userinfo.AuthInfoLoader;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.session.SessionHelper;
import com.cyvaza.utils.ExpressLayoutConfig;

public class SesameLayerActivity extends JY_Activity implements BannerCallback, DataLoadListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View bannerView = View.inflate(getContext(), R.layout.activity_sesame_layer, null);

        setContentView(bannerView);

        JY_BannerPresenter titleBarPresenter = new JY_BannerPresenter(this, bannerView);
        titleBarPresenter.setBannerColor(Color.WHITE);
        titleBarPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        titleBarPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        titleBarPresenter.setRightText("跳过");
        titleBarPresenter.setTitleText("阿里认证");

        bannerView.findViewById(R.id.sesame_layer_btn).setOnClickListener(new LayerClickListener(this));

        // Marked on every creation, before the user taps anything, so leaving through skip or back
        // still counts as shown.
        ExpressLayoutConfig.markSesameLayerShown();
        // Without this registration onReceiveBroadcast would never see the identify action that
        // triggers the reload.
        registerBroadcastActions(new String[]{"com.cyvaza.action.update.identify"});
    }

    /**
     * 回调处理
     */
    @Override
    public void onReceiveBroadcast(String action, Intent sendDataBack) {
        // The base handling runs first for every action. Only the identify action adds the reload.
        super.onReceiveBroadcast(action, sendDataBack);
        if ("com.cyvaza.action.update.identify".equals(action)) {
            startAuthorization();
        }
    }

    @Override
    public Context getContext() {
        return SesameLayerActivity.this;
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        // Any status other than 1 leaves the screen open, and a failed load is ignored, so the
        // user can still leave by hand.
        if (userInfo.sesameAuthStatus == 1) {
            finish();
        }
    }

    @Override
    public void onUserInfoLoadFailed(String msg) {

    }

    @Override
    public void onBannerClick(View v, int position) {
        int id = v.getId();
        if (id == R.id.banner_btn_left1) {
            finish();
        } else if (id == R.id.banner_text_right1) {
            finish();
        }
    }

    @Override
    public void onTitleClick() {

    }

    /**
     * 重新加载用户信息
     */
    private void startAuthorization() {
        // The activity is passed both to the loader's constructor and as the DataLoadListener that
        // receives the result, with the cached uid and session token.
        new AuthInfoLoader(this).loadUserInfo(this, UserCache.getUid(), 0, "", SessionHelper.getToken());
    }

}
