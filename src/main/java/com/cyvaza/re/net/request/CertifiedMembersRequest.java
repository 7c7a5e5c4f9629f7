package com.cyvaza.re.net.request;

import android.content.Context;

import com.cyvaza.j_libs.core.LibRequest;
import com.cyvaza.re.data.beans.user.BlackUser;
import com.cyvaza.re.ui.activity.msg.video.BaseHttpRequestListener;
import com.cyvaza.re.ui.activity.msg.video.ReEngagedBlackList;
import com.cyvaza.re.util.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

/** The members whose identity is certified (VideoCertificationMemberActivity): a ReEngagedBlackList. */
public class CertifiedMembersRequest extends LibRequest {

    public CertifiedMembersRequest(Context context, BaseHttpRequestListener listener) {
        super(context, listener);
        listener.bind(getPath(), new ReEngagedBlackList());
        addParam("token", UserSession.getToken());
    }

    @Override
    public String getPath() {
        return "Api/Video/certifiedMembers";
    }

    @Override
    public Object parseData(JSONObject answer) throws Exception {
        ReEngagedBlackList list = new ReEngagedBlackList();
        JSONArray rows = answer.optJSONArray("data");
        for (int i = 0; rows != null && i < rows.length(); i++) {
            list.items.add(BlackUser.fromJson(rows.getJSONObject(i)));
        }
        return list;
    }
}
