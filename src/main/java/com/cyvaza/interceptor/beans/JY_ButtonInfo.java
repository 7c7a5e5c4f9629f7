package com.cyvaza.interceptor.beans;

import java.io.Serializable;

/**
 * 拦截器中的按钮对象解析
 */
public class JY_ButtonInfo implements Serializable {

    /**
     * No defaults: strings stay null and ints 0 when not filled.
     */
    public String title;
    public String text;
    public int type;
    public String url;
    public int style;
    public String icon;
    /** Where the button leads (empty: nowhere) and its jump as JSON (GetCardActivity). */
    public String jumpTarget;
    public String jumpData;

    /** The button's action code ("go") and its link, as the old live pages jump with them. */
    public String code;
    public String data;
}
