/*
 * Builds a SheetInfo from the "link" object of a layer's JSON. It takes an icon URL, the message
 * attributes as a raw JSONArray, and one JYButtonInfo per "actions" entry in array order.
 */
package com.cyvaza.libs.framework.interceptor.code;

import syvelio.mage.json.JsonUtil;

import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;
import com.cyvaza.libs.framework.interceptor.data.SheetInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**********************************************************
 * 功能介绍：呼出Sheet弹窗的解析帮助类
 **********************************************************/
public class SheetInfoParser {

    public static SheetInfo parse(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null) {
            return new SheetInfo();
        }

        SheetInfo info = new SheetInfo();

        JSONObject linkObj = JsonUtil.getJsonObject(jsonObject, "link");

        info.iconUrl = JsonUtil.getString("iconUrl", linkObj);
        // Stored as the JSONArray itself, with no per-entry parsing here.
        info.msgAttr = JsonUtil.getJsonArray(linkObj, "msgAttr");

        // 按钮进行解析
        JSONArray buttons = JsonUtil.getJsonArray(linkObj, "actions");
        // Replaces the list the field starts with, so each parse yields a fresh list.
        info.actions = new ArrayList<>();
        for (int i = 0; i < buttons.length(); i++) {
            // Each action must be a JSON object or this cast throws ClassCastException.
            JSONObject buttonObj = (JSONObject) buttons.get(i);
            JYButtonInfo button = new JYButtonInfo();
            button.title = JsonUtil.getString("title", buttonObj);
            button.jump = JsonUtil.getString("jump", buttonObj);
            button.style = JsonUtil.getString("style", buttonObj);
            // text repeats title; unlike the toast parser, actionJson is not set.
            button.text = button.title;
            info.actions.add(button);
        }

        return info;

    }

}
