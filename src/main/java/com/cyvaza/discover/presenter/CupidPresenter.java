package com.cyvaza.discover.presenter;

import android.content.Context;

import com.cyvaza.discover.contract.CupidShootView;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * Loads the cupid page's rule (Api/Cupid/rule) and shows it.
 */
public class CupidPresenter {

    private final CupidShootView view;

    public CupidPresenter(CupidShootView view) {
        this.view = view;
    }

    public void load() {
        RequestFactory.postWithAgent()
                .bind((Context) view)
                .setRequestDesc("丘比特规则")
                .setUrl(ApiUrls.NAPI_HOST + "Api/Cupid/rule")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject all) {
                        String rule = data == null ? "" : data.optString("rule");
                        if (!rule.isEmpty()) {
                            view.showRuleText(rule);
                        }
                    }
                });
    }
}
