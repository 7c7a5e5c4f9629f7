/*
 * Base activity for the SDK's screens: every data result is passed to the data handler held by
 * FlashSdk, onDataError does nothing, the init hooks only defer to ABUniversalActivity, and
 * showToast goes through FlashToast.
 */
package com.cyvaza.sdk.flash.framework.base;

import syvelio.app.base.template.universal.ABUniversalActivity;

import com.cyvaza.sdk.flash.FlashSdk;
import com.cyvaza.sdk.flash.widget.FlashToast;

import org.json.JSONObject;

public class FCBaseActivity extends ABUniversalActivity {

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
        FlashToast.show(this, msg);
    }
}
