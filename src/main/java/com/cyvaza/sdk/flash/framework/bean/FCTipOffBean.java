/*
 * Holds one report option as a display string paired with its id; the constructor sets both, and
 * the setters can replace either later.
 */
package com.cyvaza.sdk.flash.framework.bean;

/**
 * 举报的bean类
 */

public class FCTipOffBean {
    private String tipOffStr;
    private String tipOffId;

    public FCTipOffBean(String tipOffStr, String tipOffId) {
        this.tipOffStr = tipOffStr;
        this.tipOffId = tipOffId;
    }

    public String getTipOffId() {
        return tipOffId;
    }

    public String getTipOffStr() {
        return tipOffStr;
    }

    public void setTipOffId(String tipOffId) {
        this.tipOffId = tipOffId;
    }

    public void setTipOffStr(String tipOffStr) {
        this.tipOffStr = tipOffStr;
    }
}
