package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.re.ui.activity.msg.video.BaseHttpRequestListener;
import com.cyvaza.re.ui.activity.msg.video.VideoTopInfo;
import com.cyvaza.re.util.UserSession;

import org.json.JSONObject;

/** The video entry page's head for the logged-in user (Api/Video/topInfo, named by us): a VideoTopInfo. */
public class VideoTopInfoRequest extends LibRequest {

    public VideoTopInfoRequest(Context context, BaseHttpRequestListener listener) {
        super(context, listener);
        listener.bind(getPath(), new VideoTopInfo());
        addParam("token", UserSession.getToken());
    }

    @Override
    public String getPath() {
        return "Api/Video/topInfo";
    }

    @Override
    public Object parseData(JSONObject answer) throws Exception {
        return VideoTopInfo.fromJson(answer.optJSONObject("data"));
    }
}
