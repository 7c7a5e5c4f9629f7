/*
 * Fetches the user's send-limit (friend setting) list and passes it to a SendLimitView.
 * loadSendLimit binds to the given activity and calls app_new.php with the uid, the token, the
 * m/c/a routing values and the caller's source tag. It then copies six integers from the reply
 * into a new SendLimitBean. Every failure path, including server result codes, ends in
 * onSendLimitError with the message.
 */
package com.cyvaza.libs.setting.api;

import android.app.Activity;

import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.setting.bean.SendLimitBean;
import com.cyvaza.libs.setting.view.SendLimitView;

import org.json.JSONObject;

import syvelio.mage.json.JsonUtil;

/**
 * 发信限制接口
 */
public class SendLimitApi {

    /**
     * The listener is given once at construction and called on every outcome, so it must be
     * non-null.
     */
    private SendLimitView listener;

    public SendLimitApi(SendLimitView l) {
        this.listener = l;
    }

    /**
     * 功能描述：获取发信限制
     */
    public void loadSendLimit(Activity act, String source) {
        RequestFactory
                .create()
                .bind(act)
                .setUrl(ApiUrls.APP_BASE_URL + "app_new.php?")
                .setRequestDesc("获取交友设置")
                .addParam("uid", String.valueOf(LoginCache.getCurrentUser().uid))
                .addParam("token", LoginCache.getTokenValue())
                .addParam("m", "Uplus")
                .addParam("c", "friendset")
                .addParam("a", "setting_list")
                .addParam("src", source)
                .send(new ResponseCallback() {

                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject json) {
                        // Each bean field takes the integer under the key on its own line. These
                        // are the same key strings that SendLimitSetter declares as constants.
                        SendLimitBean bean = new SendLimitBean();
                        bean.vipPeriod = JsonUtil.getInt("show_pop", data);
                        bean.vipMaxCount = JsonUtil.getInt("msg_destroy", data);
                        bean.resetHour = JsonUtil.getInt("cannot_repeat", data);
                        bean.usedCount = JsonUtil.getInt("need_question", data);
                        bean.period = JsonUtil.getInt("need_match", data);
                        bean.maxCount = JsonUtil.getInt("need_realname", data);
                        listener.onSendLimitLoaded(bean);
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject json, int jsonCode) {
                        listener.onSendLimitError(msg);
                    }

                    @Override
                    public void showToast(String s) {
                        listener.onSendLimitError(s);
                    }

                    @Override
                    public void showError(String s) {
                        listener.onSendLimitError(s);
                    }

                    @Override
                    public void showFailure(String s) {
                        listener.onSendLimitError(s);
                    }
                });
    }
}
