package com.cyvaza.re.net.bean;

import com.cyvaza.re.ui.activity.msg.video.BaseHttpBean;

import org.json.JSONObject;

/**
 * A video certification: whom it certifies (the partner of the video date with its key) and, in the
 * answer, how many helpers certified the partner so far and how many are still missing.
 */
public class CertifyResult extends BaseHttpBean {

    public String videoKey;
    public String toUid;
    public int confirmMember;
    public int confirmNo;

    public static CertifyResult fromJson(JSONObject json) {
        CertifyResult result = new CertifyResult();
        if (json != null) {
            result.toUid = json.optString("touid");
            result.confirmMember = json.optInt("confirmmember");
            result.confirmNo = json.optInt("confirmno");
        }
        return result;
    }
}
