package com.cyvaza.framework.match;

import android.app.Activity;

import com.cyvaza.interceptor.entity.InterceptorInfo;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.request.RequestFactory;
import com.cyvaza.libs.framework.request.callback.ResponseCallback;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.youplus.requester.MatchRequester;

import org.json.JSONObject;

/**
 * A match (喜欢) sent to a user from a row ({@link MatchRequester#SEND_MATCH_URL}: uid, source, the
 * row's tag as extra): retcode 1 is sent; an answer with a jump ("go") was stopped by an
 * interceptor; another is refused, its "msg" shown.
 */
public abstract class MatchRequest {

    private final long uid;
    private final int src;
    private final String tagView;

    public MatchRequest(long uid, int src, String tagView) {
        this.uid = uid;
        this.src = src;
        this.tagView = tagView;
    }

    public abstract void onMatchSuccess();

    public abstract void onMatchFailed();

    public abstract void onIntercepted(InterceptorInfo result);

    public void send(Activity activity) {
        RequestFactory.postWithAgent().bind(activity).setRequestDesc("发喜欢").setUrl(MatchRequester.SEND_MATCH_URL)
                .addParam("token", LoginCache.getTokenValue())
                .addParam("uid", String.valueOf(uid))
                .addParam("source", String.valueOf(src))
                .addParam("extra", tagView == null ? "" : tagView)
                .withCallbackLogged(new ResponseCallback() {
                    @Override
                    public void onResultData(int retcode, String msg, JSONObject data, JSONObject response) {
                        onMatchSuccess();
                    }

                    @Override
                    public void onResultCode(int retCode, String msg, JSONObject response, int errCode) {
                        if (response != null && response.has("go")) {
                            onIntercepted(new InterceptorInfo(response));
                            return;
                        }
                        ToastUtil.show(msg, false);
                        onMatchFailed();
                    }

                    @Override
                    public void onNetworkError(String msg) {
                        onMatchFailed();
                    }
                });
    }
}
