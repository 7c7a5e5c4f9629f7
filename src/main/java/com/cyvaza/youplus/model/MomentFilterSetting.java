package com.cyvaza.youplus.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The moment list's filter: which list ({@code type}: 1 all videos, the default, 2 mine, 3 someone's), whose
 * ({@code targetId}, 0 for all) and, for the video list, the age range, gender and place.
 */
public class MomentFilterSetting {

    public int type = 1;

    public long targetId;

    public int minAge;

    public int maxAge;

    public String gender = "";

    public String location = "";

    public void init(int type, long uid) {
        this.type = type;
        this.targetId = type == 1 ? 0 : uid;
    }

    /** The filter as the video list keeps it (the keys the moment fragment reads back). */
    public String toJson() {
        try {
            return new JSONObject().put("maxAge", maxAge).put("minAge", minAge)
                    .put("gender", gender).put("location", location).toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
