/*
 * Builds a relation action record from one JSON object: the message text sits at the top level,
 * the user identity under userInfo, and the action details under relation. It returns null instead
 * of a partial record if any read throws.
 */
package com.cyvaza.libs.framework.beans.relation;

import syvelio.mage.utils.JsonUtil;

import org.json.JSONObject;

public class RelationActionBean {

    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;

    public int action;
    public String actionDate;
    public String actionId;
    public String jump;
    /** jump, under the name the square's love encouragement message reads (set with it). */
    public String linkJson;
    public String text;

    public String uid;
    public String nickname;
    public String iconUrl;


    /**
     * Any exception while reading throws away the partly filled bean and returns null, so callers
     * must check for null before use; the stack trace is only printed.
     */
    public static RelationActionBean parse(JSONObject jsonObject) {

        RelationActionBean relationActionBean = new RelationActionBean();
        try {

            relationActionBean.text = JsonUtil.getString("text", jsonObject);

            JSONObject user = JsonUtil.getJSONObject(jsonObject, "userInfo");
            relationActionBean.uid = JsonUtil.getString("uid", user);
            relationActionBean.nickname = JsonUtil.getString("nickname", user);
            // The icon is read from the lowercase key iconurl, unlike the camelCase keys read
            // under relation.
            relationActionBean.iconUrl = JsonUtil.getString("iconurl", user);

            JSONObject relation = JsonUtil.getJSONObject(jsonObject, "relation");
            relationActionBean.action = JsonUtil.getInt("action", relation);
            relationActionBean.actionDate = JsonUtil.getString("actionDate", relation);
            relationActionBean.actionId = JsonUtil.getString("actionId", relation);
            relationActionBean.jump = JsonUtil.getString("jump", relation);
            // linkJson equals jump right after parsing; later changes to one do not update the
            // other.
            relationActionBean.linkJson = relationActionBean.jump;

        } catch (Exception e) {
            e.printStackTrace();
            relationActionBean = null;
        }
        return relationActionBean;
    }


}
