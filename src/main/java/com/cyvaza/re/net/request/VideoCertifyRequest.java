package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.re.net.bean.CertifyResult;
import com.cyvaza.re.ui.activity.msg.video.BaseHttpRequestListener;
import com.cyvaza.re.util.UserSession;

import org.json.JSONObject;

/**
 * The logged-in user confirms that the partner of a video date (its key) is the one of the photos
 * (Api/Video/certify, named by us): a CertifyResult, the partner's helpers so far.
 */
public class VideoCertifyRequest extends LibRequest {

    public VideoCertifyRequest(Context context, BaseHttpRequestListener listener) {
        super(context, listener);
        listener.bind(getPath(), new CertifyResult());
    }

    public void submit(String videoKey, String toUid) {
        addParam("videokey", videoKey);
        addParam("touid", toUid);
        addParam("token", UserSession.getToken());
        send();
    }

    @Override
    public String getPath() {
        return "Api/Video/certify";
    }

    @Override
    public Object parseData(JSONObject answer) throws Exception {
        return CertifyResult.fromJson(answer.optJSONObject("data"));
    }
}
