package com.cyvaza.profile.presenter;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.libs.framework.beans.JYFMatchCondition;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.profile.behavior.SaveMatchConditionBehavior;
import com.cyvaza.utils.JsonUtil;

import org.json.JSONObject;

/**
 * 保存择偶条件；成功后存入缓存的用户；被拦下时服务端带回的动作（go）交给页面
 */
public class MateConditionSaver {

    private final SaveMatchConditionBehavior behavior;

    public MateConditionSaver(SaveMatchConditionBehavior behavior) {
        this.behavior = behavior;
    }

    public void save(final JYFMatchCondition condition) {
        behavior.needShowProgress();
        RequestFactory.postWithAgent()
                .setTag("保存择偶条件")
                .withContext(behavior.getContext())
                .setUrl(ApiUrls.NAPI_HOST + "Api/Userinfo/saveMateCondition?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("minAge", condition.minAge)
                .addParam("maxAge", condition.maxAge)
                .addParam("minHeight", condition.minHeight)
                .addParam("maxHeight", condition.maxHeight)
                .addParam("province", condition.province)
                .addParam("city", condition.city)
                .addParam("education", String.valueOf(condition.education))
                .addParam("marriage", String.valueOf(condition.marriage))
                .addParam("creditRating", condition.creditRating)
                .addParam("specialSettings", condition.specialSettings == null ? "" : String.join(",", condition.specialSettings))
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject body) {
                        behavior.needDismissProgress();
                        UserInfo user = UserCache.getUser();
                        if (user != null) {
                            user.matchCondition = condition;
                            UserCache.saveUser(user);
                        }
                        behavior.onSaveResult(msg);
                    }

                    // A refusal that carries an action (go) is handed to the page, which dispatches it.
                    @Override
                    public void onResultCode(int code, String msg, JSONObject body, int err) {
                        String go = JsonUtil.getString("go", body);
                        if (go.isEmpty()) {
                            showFailure(msg);
                        } else {
                            behavior.needDismissProgress();
                            behavior.onActionReceived(go, body);
                        }
                    }

                    @Override
                    public void showToast(String msg) {
                        showFailure(msg);
                    }

                    @Override
                    public void showError(String msg) {
                        showFailure(msg);
                    }

                    @Override
                    public void showFailure(String msg) {
                        behavior.needDismissProgress();
                        behavior.showError(msg);
                    }
                });
    }
}
