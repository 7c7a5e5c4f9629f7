package com.cyvaza.framework.beans.user;

import java.io.Serializable;

/**
 * qDate语音视频聊天与互动设置
 */

public class QDateBean implements Serializable {

    /**
     *地点
     */
    public String place;

    /**
     *时间
     */
    public String date;



}
