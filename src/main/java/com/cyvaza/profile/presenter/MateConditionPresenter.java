package com.cyvaza.profile.presenter;

import com.cyvaza.libs.framework.beans.JYFMatchCondition;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.profile.behavior.MatchConditionBehavior;
import com.cyvaza.utils.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 读取自己的择偶条件
 */
public class MateConditionPresenter {

    private final MatchConditionBehavior behavior;

    public MateConditionPresenter(MatchConditionBehavior behavior) {
        this.behavior = behavior;
    }

    public void loadCondition() {
        RequestFactory.postWithAgent()
                .setTag("读取择偶条件")
                .withContext(behavior.getContext())
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/mateCondition?")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject body) {
                        behavior.displayCondition(parse(data));
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject data, int retCode) {
                        behavior.onConditionLoadFailed();
                    }

                    @Override
                    public void showToast(String msg) {
                        behavior.onConditionLoadFailed();
                    }

                    @Override
                    public void showError(String msg) {
                        behavior.onConditionLoadFailed();
                    }

                    @Override
                    public void showFailure(String msg) {
                        behavior.onConditionLoadFailed();
                    }
                });
    }

    static JYFMatchCondition parse(JSONObject data) {
        JYFMatchCondition condition = new JYFMatchCondition();
        condition.minAge = JsonUtil.getString("minAge", data);
        condition.maxAge = JsonUtil.getString("maxAge", data);
        condition.minHeight = JsonUtil.getString("minHeight", data);
        condition.maxHeight = JsonUtil.getString("maxHeight", data);
        condition.province = JsonUtil.getString("province", data);
        condition.city = JsonUtil.getString("city", data);
        condition.education = JsonUtil.getInt("education", data);
        condition.marriage = JsonUtil.getInt("marriage", data);
        condition.creditRating = JsonUtil.getString("creditRating", data);
        condition.specialSettings = new ArrayList<>();
        JSONArray settings = JsonUtil.getJSONArray(data, "specialSettings");
        for (int i = 0; settings != null && i < settings.length(); i++) {
            condition.specialSettings.add(settings.optString(i));
        }
        return condition;
    }
}
