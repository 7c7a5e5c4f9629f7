package com.cyvaza.framework.jump;

import android.app.Activity;

/** A jump that a tapped layer button asks for: from which page, its action code and its link. */
public class ChatInfo {

    private Activity activity;
    private String code;
    private String data;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
