/*
 * String codes for SPM event types. SpmBean.Builder picks a default description from them, and
 * PageTracker sends PAGE_ENTER and PAGE_EXIT.
 */
package com.cyvaza.libs.framework.spm

object SpmEventType {

    //页面进入
    const val PAGE_ENTER = "1"

    //页面退出
    const val PAGE_EXIT = "2"

    //点击上报
    const val CLICK_REPORT = "3"

    //进入APP前台
    const val APP_FOREGROUND = "4"

    //进入APP后台
    const val APP_BACKGROUND = "5"

    //APP关闭
    const val APP_CLOSE = "6"

    //APP打开
    const val APP_OPEN = "7"

    const val RESERVED = "8"

}
