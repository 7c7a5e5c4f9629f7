package com.cyvaza.truewords.fragment.shake.controller;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.constants.ApiUrls;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.fragment.shake.cache.ShakeQuestionCache;
import com.cyvaza.truewords.fragment.shake.listener.ShakeHost;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Sends a shake (Api/TrueWords/shake): the backend hands the user a question of another user; it
 * joins the held questions and the page shows it ("ShakeFragment.show.next.questiondata"). One
 * shake at a time; a refusal (no question left) is shown.
 */
public class ShakeRequester {

    private final ShakeHost host;

    private boolean sending;

    public ShakeRequester(ShakeHost host) {
        this.host = host;
    }

    public void requestShake() {
        if (sending) {
            return;
        }
        sending = true;
        host.needShowLoading();
        RequestFactory.postWithAgent()
                .bind(host.getFragment())
                .setRequestDesc("摇一摇")
                .setUrl(ApiUrls.NAPI_HOST + "Api/TrueWords/shake")
                .addParam("token", LoginCache.getTokenValue())
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int code, String msg, JSONObject result, JSONObject body) {
                        done();
                        if (result != null) {
                            ShakeQuestionCache.getInstance().add(TrueWordsBean.from(result, result.optLong("serverTime")));
                        }
                        EventBus.getDefault().post(true, "ShakeFragment.show.next.questiondata");
                    }

                    @Override
                    public void onResultCode(int code, String msg, JSONObject result, int retCode) {
                        done();
                        ToastUtils.show(msg, false);
                    }

                    @Override
                    public void showFailure(String msg) {
                        done();
                        ToastUtils.show(msg, false);
                    }
                });
    }

    private void done() {
        sending = false;
        host.needDismissLoading();
    }
}
