package com.cyvaza.search.beans;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.framework.db.dao.MatchedUserDao;

import org.json.JSONObject;

/** One row of the search results tab: a found user, or an advert in its place. */
public class SearchUserInfo {
    public long uid;
    public String nickname = "";
    public String avatarUrl = "";
    public String sex = "";
    public int age;
    public String height = "";
    public String tagView = "";
    public Advertisement advertisement;
    /** The result rows' fields: member (1), moments (fate circle) shown, dictionary codes of marriage (121),
     * children (122), education (151) and job (153), the region code (100), the keyword the answer
     * matched, and whether a match may still be sent to the user. */
    public int vipType;
    public int fateCircleStatus;
    public String marriage = "";
    public String children = "";
    public String education = "";
    public String industry = "";
    public String locationCode = "";
    public String keyword = "";
    public boolean canMatch = true;

    /** A row of the backend's search answer (uid, nickname, avatar, profile fields 2 sex, 21 age, 101 height). */
    public static SearchUserInfo parse(JSONObject row) {
        SearchUserInfo info = new SearchUserInfo();
        info.uid = row.optLong("uid");
        info.nickname = row.optString("nickname");
        info.avatarUrl = row.optString("avatar");
        info.sex = row.optString("2");
        info.age = row.optInt("21");
        info.height = row.optString("101");
        info.vipType = row.optInt("vipType", row.optBoolean("member") ? 1 : 0);
        info.fateCircleStatus = row.optInt("fateCircleStatus");
        info.marriage = row.optString("121");
        info.children = row.optString("122");
        info.education = row.optString("151");
        info.industry = row.optString("153");
        info.locationCode = row.optString("100");
        info.keyword = row.optString("keyword");
        info.canMatch = MatchedUserDao.getInstance().isMatchAvailable(info.uid);
        return info;
    }
}
