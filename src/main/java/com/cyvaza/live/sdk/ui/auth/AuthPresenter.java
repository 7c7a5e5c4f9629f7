package com.cyvaza.live.sdk.ui.auth;

import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.live.sdk.base.ui.http.HttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The real-name page's text: the rows that explain the check ("descs" of hylive/api/auth/desc, a
 * path named by us); a refusal is shown as a tip.
 */
class AuthPresenter {

    private final AuthActivity activity;

    AuthPresenter(AuthActivity activity) {
        this.activity = activity;
    }

    void load() {
        HttpClient.create("hylive/api/auth/desc").bind(activity).setRequestDesc("实名认证说明")
                .send(new ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, JSONObject data, JSONObject response) {
                        List<String> descs = new ArrayList<>();
                        JSONArray rows = data == null ? null : data.optJSONArray("descs");
                        for (int i = 0; rows != null && i < rows.length(); i++) {
                            descs.add(rows.optString(i));
                        }
                        activity.showAuthDesc(descs);
                    }

                    @Override
                    public void onFailure(int retCode, String msg, JSONObject response, int errCode) {
                        activity.showTip(msg);
                    }
                });
    }
}
