/*
 * Delivers either a list of name strings or a list of reminder info, or reports that the list or
 * search result is empty.
 */
package com.cyvaza.lib.square.v1.dynamic.listener;

import com.cyvaza.lib.square.v1.dynamic.bean.ReminderInfo;

import java.util.ArrayList;

public interface ReminderListener {

    /*
     * TA的关注
     */
    void onNamesLoaded(ArrayList<String> names);

    /*
     * 提醒谁看
     */
    void onRemindersLoaded(ArrayList<ReminderInfo> remindInfo);

    /*
     * 列表为空 or 搜索结果为空
     */
    void onEmpty();

}
