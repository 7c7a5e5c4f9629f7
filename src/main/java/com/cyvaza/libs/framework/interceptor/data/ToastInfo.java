/*
 * Plain data for a toast layer, filled by ToastInfoParser through public fields.
 */
package com.cyvaza.libs.framework.interceptor.data;

import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;

import java.util.ArrayList;
import java.util.List;

public class ToastInfo extends BaseInfo<ToastInfo> {

    /**
     * Null until set.
     */
    public String title;
    public String msg;

    public List<JYButtonInfo> buttons = new ArrayList<>();

}
