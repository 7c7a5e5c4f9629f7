/*
 * Changes one send-limit option on the server through app_new.php and reports the outcome to a
 * RequestView. updateMatchFlag stores the activity and sends the token, the routing values m
 * "uic", c "receive_match" and a "modifymatch", the flag, a uid taken from the session key and the
 * source tag. On success it calls onRequestSucceeded, and every failure path calls onRequestError
 * with the message.
 */
package com.cyvaza.libs.setting.api;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.setting.view.RequestView;

import org.json.JSONObject;

/**
 * 关于发信限制的修改接口
 */
public class SendLimitSetter {

    /**
     * These key names match the integers that SendLimitApi reads from the setting list.
     */
    public static final String NEED_REALNAME = "need_realname";
    public static final String NEED_MATCH = "need_match";
    public static final String NEED_QUESTION = "need_question";
    public static final String CANNOT_REPEAT = "cannot_repeat";
    public static final String MSG_DESTROY = "msg_destroy";
    public static final String SHOW_POP = "show_pop";

    private RequestView listener;
    private JYFActivityTemplate activity;

    public SendLimitSetter(RequestView l) {
        this.listener = l;
    }


    /**
     * 功能描述：修改发信限制
     */
    public void updateMatchFlag(final JYFActivityTemplate act, String flag, final String source) {
        // The activity is kept in a field and is also captured by the callback, which uses the
        // captured parameter.
        this.activity = act;
        RequestFactory
                .create()
                .bind(act)
                .setRequestDesc("发信限制-设置")
                .setUrl(ApiUrls.APP_BASE_URL + "app_new.php?")
                .addParam("token", LoginCache.getTokenValue())
                .addParam("m", "uic")
                .addParam("c", "receive_match")
                .addParam("a", "modifymatch")
                .addParam("flag", flag)
                .addParam("uid", String.valueOf(LoginCache.getSessionKey()))
                .addParam("from", source)
                .prepare()
                .send(new ResponseCallback() {

                    @Override
                    public void onResultData(int code, String msg, JSONObject data, JSONObject json) {
                        listener.onRequestSucceeded();
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject json, int jsonCode) {
                        // 错误码 -2 时交给页面处理返回的数据
                        if (code == -2) {
                            act.handleJson(json);
                        }
                        // This runs for every result code, -2 included, so the listener hears of
                        // the error even after the page has handled the JSON.
                        listener.onRequestError(msg);
                    }

                    @Override
                    public void showToast(String s) {
                        listener.onRequestError(s);
                    }

                    @Override
                    public void showError(String s) {
                        listener.onRequestError(s);
                    }

                    @Override
                    public void showFailure(String s) {
                        listener.onRequestError(s);
                    }
                });
    }

}
