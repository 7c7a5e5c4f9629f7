/*
 * Plain data for a sheet layer, filled by SheetInfoParser through its public fields.
 */
package com.cyvaza.libs.framework.interceptor.data;

import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**********************************************************
 * 功能介绍：Sheet弹窗的数据类
 **********************************************************/
public class SheetInfo extends BaseInfo<SheetInfo> {

    /**
     * Null until set; SheetInfoParser fills it from "iconUrl".
     */
    public String iconUrl;
    // 消息内容。
    public JSONArray msgAttr;
    // 动作
    public List<JYButtonInfo> actions = new ArrayList<>();

}
