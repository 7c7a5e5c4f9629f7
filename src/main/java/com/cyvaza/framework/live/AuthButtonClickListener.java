package com.cyvaza.framework.live;

import android.view.View;

import syvelio.mage.intent.IntentHelper;

/**
 * “阿里实人认证”按钮：提交直播认证，结果回到认证页面
 */
class AuthButtonClickListener implements View.OnClickListener {

    private final LiveAuthActivity activity;

    AuthButtonClickListener(LiveAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new LiveAuthRequest().submit(activity, IntentHelper.getString("link_path", activity.getIntent()));
    }
}
