package com.cyvaza.framework.hongbao;

import android.view.View;

import com.cyvaza.libs.framework.util.ApiUrls;

import syvelio.mage.jump.builder.JumpBuilder;

/**
 * “我的收益”：在网页中打开我的账户
 */
class AccountClickListener implements View.OnClickListener {

    private final Hongbao1V1InfoActivity activity;

    AccountClickListener(Hongbao1V1InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JumpBuilder.create("JY_WebBrowser").putExtra("url", ApiUrls.buildAccountUrl()).start(activity);
    }
}
