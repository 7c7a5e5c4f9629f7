package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.re.ui.activity.msg.video.BaseHttpBean;
import com.cyvaza.re.ui.activity.msg.video.BaseHttpRequestListener;
import com.cyvaza.re.ui.activity.msg.video.VideoMembersPage;
import com.cyvaza.re.util.UserSession;

import org.json.JSONObject;

/** The video date types with their members (Api/Video/members, named by us): a VideoMembersPage as the answer's "data". */
public class VideoMembersRequest extends LibRequest {

    public VideoMembersRequest(Context context, BaseHttpRequestListener listener) {
        super(context, listener);
        listener.bind(getPath(), new BaseHttpBean());
        addParam("token", UserSession.getToken());
    }

    @Override
    public String getPath() {
        return "Api/Video/members";
    }

    @Override
    public Object parseData(JSONObject answer) throws Exception {
        BaseHttpBean bean = new BaseHttpBean();
        bean.putData("data", VideoMembersPage.fromJson(answer.optJSONArray("data")));
        return bean;
    }
}
