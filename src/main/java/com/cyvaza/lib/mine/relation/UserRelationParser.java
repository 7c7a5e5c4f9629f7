/*
 * Builds a RelationUser from one user JSON object, reading most profile fields under numeric
 * string keys and the rest under named keys, then copying several parsed values into further
 * fields.
 */
package com.cyvaza.lib.mine.relation;

import syvelio.mage.util.JsonUtil;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.util.UserJsonUtils;

import org.json.JSONObject;

/**
 * 解析用户关系数据
 */
public class UserRelationParser {
    /**
     * Every value is read through JsonUtil by its key, in a fixed order with no checks between
     * reads except for the income. The only other step is the two code lookups through
     * PListManager. The copies at the end let the same value be read under more than one field
     * name.
     */
    public static RelationUser parseUserRelation(JSONObject userObj) {
        RelationUser user = new RelationUser();
        // Numeric keys are built with String.valueOf, so the key looked up for photoUrl is the
        // string "1".
        user.photoUrl = JsonUtil.getString(String.valueOf(1), userObj);
        user.userNameColor = JsonUtil.getString("userNameColor", userObj);
        user.name = JsonUtil.getString(String.valueOf(2), userObj);
        user.age = JsonUtil.getString(String.valueOf(3), userObj);
        user.height = JsonUtil.getString(String.valueOf(5), userObj);
        user.education = JsonUtil.getString(String.valueOf(6), userObj);
        user.liveStatus = JsonUtil.getInt(String.valueOf(21), userObj);
        String liveCity = JsonUtil.getString(String.valueOf(100), userObj);
        // The raw code read under key 100 is passed with 100 to PListManager.getValue2, and its
        // result is stored rather than the raw code; key 101 below works the same way.
        user.liveCity = PListManager.getInstance().getValue2(100, liveCity);
        String hunchagun = JsonUtil.getString(String.valueOf(101), userObj);
        user.hunchagun = PListManager.getInstance().getValue2(101, hunchagun);
        user.star = JsonUtil.getString(String.valueOf(104), userObj);
        user.blood = JsonUtil.getString(String.valueOf(105), userObj);
        user.car = JsonUtil.getString(String.valueOf(112), userObj);

        String monthIncome = JsonUtil.getString(String.valueOf(114), userObj);
        // An empty income stays an empty string; otherwise the value must parse as an int, and a
        // non-numeric value makes Integer.parseInt throw NumberFormatException out of this method.
        if (StringUtil2.isEmpty(monthIncome)) {
            user.monthIncome = "";
        } else {
            user.monthIncome = UserJsonUtils.getIncomeTextInProfile(Integer.parseInt(monthIncome));
        }
        user.house = JsonUtil.getString(String.valueOf(115), userObj);

        user.tedCount = JsonUtil.getInt(String.valueOf(206), userObj);
        user.tedMsg = JsonUtil.getString(String.valueOf(221), userObj);
        user.insterCount = JsonUtil.getInt(String.valueOf(244), userObj);
        user.isInsterGreeted = JsonUtil.getString(String.valueOf(274), userObj);

        user.evaluateGoodCount = JsonUtil.getNumber(String.valueOf(299), userObj);
        user.evaluateNormalCount = JsonUtil.getNumber(String.valueOf(300), userObj);
        user.evaluateBadCount = JsonUtil.getNumber(String.valueOf(301), userObj);

        user.uid = JsonUtil.getLong("uid", userObj);
        user.plat = JsonUtil.getString("plat", userObj);
        user.isSur = JsonUtil.getInt("isSur", userObj);
        user.lookTime = JsonUtil.getLong("lookTime", userObj);
        user.showLoveMsg = JsonUtil.getInt("showLoveMsg", userObj);

        user.occupation = JsonUtil.getString(String.valueOf(233), userObj);

        // The rows' own fields, under their names.
        user.sex = JsonUtil.getString("sex", userObj);
        user.heightText = JsonUtil.getString("heightText", userObj);
        user.marry = JsonUtil.getString("marry", userObj);
        user.income = JsonUtil.getString("income", userObj);
        user.area = JsonUtil.getString("area", userObj);
        user.province = JsonUtil.getString("province", userObj);
        user.city = JsonUtil.getString("city", userObj);
        user.district = JsonUtil.getString("district", userObj);
        user.lastLoginTime = JsonUtil.getString("lastLoginTime", userObj);
        user.superLike = JsonUtil.getInt("superLike", userObj);
        // Only the value 1 counts as true; 0, 2 or any other number gives false, and followed
        // below works the same way.
        user.liked = JsonUtil.getInt("liked", userObj) == 1;
        user.followed = JsonUtil.getInt("followed", userObj) == 1;
        user.buttonType = JsonUtil.getInt("buttonType", userObj);
        // the parsed values under the names the list rows read
        user.avatarUrl = user.avatar = user.photoUrl;
        user.nameColor = user.userNameColor;
        user.nickname = user.name;
        user.platform = user.plat;
        user.gender = user.sex;
        user.lastLogin = user.lastLoginTime;
        user.maleDesc = user.heightText;
        user.visitTime = user.lookTime;
        user.superFlag = user.superLike;
        user.relationType = user.actionType = user.clickType = user.buttonType;

        return user;
    }
}
