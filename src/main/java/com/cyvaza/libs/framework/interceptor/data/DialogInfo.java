/*
 * Carries what a dialog layer shows: title, message, cancel text, buttons, click listener and two
 * timing values, on top of BaseInfo's options. Every setter returns this, so they chain with the
 * inherited setters, which also return DialogInfo.
 */
package com.cyvaza.libs.framework.interceptor.data;

import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;
import com.cyvaza.libs.framework.interceptor.listener.ButtonClickListener;

import java.util.ArrayList;

/**********************************************************
 * 功能介绍：呼出Dialog弹窗的数据类
 **********************************************************/
public class DialogInfo extends BaseInfo<DialogInfo> {

    private ButtonClickListener listener;
    /**
     * The text fields start as empty strings, not null.
     */
    private String msg = "";
    private String title = "";
    private String cancelText = "";
    /**
     * getButtons hands out this live list, and DialogInfoParser appends parsed buttons to it
     * directly.
     */
    private ArrayList<JYButtonInfo> buttons = new ArrayList<>();
    /**
     * Both timings start at -1 and keep it until set; DialogInfoParser sets timerMillis only when
     * the JSON has "timer".
     */
    private long durationMillis = -1;
    private long timerMillis = -1;

    public ButtonClickListener getListener() {
        return listener;
    }

    public DialogInfo setListener(ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public DialogInfo setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DialogInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getCancelText() {
        return cancelText;
    }

    public DialogInfo setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ArrayList<JYButtonInfo> getButtons() {
        return buttons;
    }

    /**
     * Replaces the list itself, so a list obtained earlier from getButtons no longer belongs to
     * this object.
     */
    public DialogInfo setButtons(ArrayList<JYButtonInfo> buttons) {
        this.buttons = buttons;
        return this;
    }

    public long getDurationMillis() {
        return durationMillis;
    }

    public DialogInfo setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
        return this;
    }

    public long getTimerMillis() {
        return timerMillis;
    }

    public DialogInfo setTimerMillis(long timerMillis) {
        this.timerMillis = timerMillis;
        return this;
    }
}
