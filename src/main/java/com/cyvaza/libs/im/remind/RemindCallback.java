package com.cyvaza.libs.im.remind;

import java.util.List;

/**
 * 提醒列表回调
 */
public interface RemindCallback {

    /**
     * 获取到提醒列表
     *
     * @param remindList 列表集合
     */
    void onRemindLoaded(List<RemindItem> remindList);

    /**
     * 获取列表返回错误
     *
     * @param message 错误信息
     */
    void onRemindError(String message);

}
