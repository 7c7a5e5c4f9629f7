/*
 * Fragment counterpart of FCBaseActivity: data results go to the FlashSdk data handler,
 * onDataError does nothing, the init hooks defer to ABUniversalFragment, and showToast passes the
 * fragment's current context to FlashToast.
 */
package com.cyvaza.sdk.flash.framework.base;

import syvelio.app.base.template.universal.ABUniversalFragment;

import com.cyvaza.sdk.flash.FlashSdk;
import com.cyvaza.sdk.flash.widget.FlashToast;

import org.json.JSONObject;

/**
 * 闪聊SDK通用Fragment
 */

public class FCBaseFragment extends ABUniversalFragment {

    @Override
    public void onInitViews() {
        super.onInitViews();
    }

    @Override
    public void onDataResult(JSONObject resultObj) {
        FlashSdk.getInstance().getDataHandler().handleResult(resultObj);
    }

    public void onDataError(JSONObject errorObj) {

    }

    @Override
    public void onInitData() {
        super.onInitData();
    }

    public void showToast(String msg) {
        FlashToast.show(getContext(), msg);
    }
}
