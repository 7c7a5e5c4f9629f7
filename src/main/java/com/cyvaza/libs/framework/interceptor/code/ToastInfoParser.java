/*
 * Builds a ToastInfo from the "link" object of a layer's JSON: a title, a message and one
 * JYButtonInfo per "actions" entry, in array order.
 */
package com.cyvaza.libs.framework.interceptor.code;

import syvelio.mage.json.JsonUtil;

import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;
import com.cyvaza.libs.framework.interceptor.data.ToastInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**********************************************************
 * 功能介绍：Toast弹窗的解析帮助类
 **********************************************************/
public class ToastInfoParser {

    public static ToastInfo parse(JSONObject jsonObject) throws JSONException {

        if (jsonObject == null) {
            // Null input yields a ToastInfo with null title and message and an empty button list.
            return new ToastInfo();
        }

        ToastInfo info = new ToastInfo();

        JSONObject linkObj = JsonUtil.getJsonObject(jsonObject, "link");

        info.title = JsonUtil.getString("title", linkObj);
        info.msg = JsonUtil.getString("msg", linkObj);

        // 按钮进行解析
        JSONArray buttons = JsonUtil.getJsonArray(linkObj, "actions");
        // A fresh list per parse, replacing the field's initial one.
        info.buttons = new ArrayList<>();
        for (int i = 0; i < buttons.length(); i++) {
            // Each action must be a JSON object; otherwise this cast throws ClassCastException.
            JSONObject buttonObj = (JSONObject) buttons.get(i);
            JYButtonInfo button = new JYButtonInfo();
            button.title = JsonUtil.getString("title", buttonObj);
            button.jump = JsonUtil.getString("jump", buttonObj);
            button.style = JsonUtil.getString("style", buttonObj);
            button.text = button.title;
            // The jump value is stored twice, as jump and as actionJson, and text repeats title.
            button.actionJson = button.jump;
            info.buttons.add(button);
        }

        return info;

    }

}
