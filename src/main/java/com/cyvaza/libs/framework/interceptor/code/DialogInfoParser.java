/*
 * Builds a DialogInfo from the "link" object of a layer's JSON: title, message, an optional
 * countdown and the buttons. A parsed dialog is set to dismiss on back and not to be cancelable.
 * The exception is exactly one button with a positive cmd, which makes it cancelable and full
 * screen.
 */
package com.cyvaza.libs.framework.interceptor.code;

import syvelio.mage.json.JsonUtil;

import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;
import com.cyvaza.libs.framework.interceptor.data.DialogInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**********************************************************
 * 功能介绍：呼出Dialog弹窗的解析帮助类
 **********************************************************/
public class DialogInfoParser {

    public static DialogInfo parse(JSONObject jsonObject) throws JSONException {

        // A null input gets the base defaults instead: cancelable, not dismissed on back.
        if (jsonObject == null) {
            return new DialogInfo();
        }

        DialogInfo info = new DialogInfo();
        info.setDismissOnBack(true);
        info.setCancelable(false);

        JSONObject linkObj = JsonUtil.getJsonObject(jsonObject, "link");
        info.setTitle(linkObj.optString("title"));
        info.setMsg(linkObj.optString("msg"));

        if (linkObj.has("timer")) {
            // "timer" is read in seconds and stored in milliseconds, so 5 becomes 5000; without
            // the key timerMillis stays -1.
            info.setTimerMillis(linkObj.optLong("timer") * 1000);
        }

        // 按钮进行解析
        if (linkObj.has("actions")) {
            // optString accepts a JSON array or a string holding one, which is then parsed; text
            // that is not an array throws JSONException.
            JSONArray buttons = new JSONArray(linkObj.optString("actions"));
            if (buttons.length() > 0) {
                for (int i = 0; i < buttons.length(); i++) {// 按钮进行解析
                    // Checked on each pass but true only for a one-element list whose button has a
                    // positive cmd.
                    if (buttons.length() == 1 && buttons.optJSONObject(0).optInt("cmd") > 0) {
                        info.setCancelable(true);
                        info.setFullScreen(true);
                    }
                    parseButton(buttons.optJSONObject(i), info);
                }
            }
        }

        return info;

    }

    private static void parseButton(JSONObject jsonObject, DialogInfo info) throws JSONException {
        JYButtonInfo button = new JYButtonInfo();
        button.title = jsonObject.optString("title");
        button.cmd = jsonObject.optInt("cmd");
        button.params = jsonObject.optString("params");
        // The alias fields text, type and json repeat title, cmd and params; a missing cmd reads
        // as 0.
        button.text = button.title;
        button.type = button.cmd;
        button.json = button.params;
        info.getButtons().add(button);
    }

}
