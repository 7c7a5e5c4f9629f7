package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.re.ui.activity.msg.video.BaseHttpBean;
import com.cyvaza.re.ui.activity.msg.video.BaseHttpRequestListener;
import com.cyvaza.re.util.UserSession;

/**
 * A video date joined (Api/Video/date, named by us): the type picked (the entry page's, or the date
 * just had on the certification page's "next") and its video type.
 */
public class VideoDateRequest extends LibRequest {

    public VideoDateRequest(Context context, BaseHttpRequestListener listener) {
        super(context, listener);
        listener.bind(getPath(), new BaseHttpBean());
    }

    public void submit(int type, int videoType) {
        addParam("type", type);
        addParam("videotype", videoType);
        addParam("token", UserSession.getToken());
        send();
    }

    @Override
    public String getPath() {
        return "Api/Video/date";
    }
}
