/*
 * Plain serializable holder for a started live session: its id, chat room id, title and cover
 * image URL.
 */
package com.cyvaza.live.sdk.beans;

import java.io.Serializable;

public class StartLiveInfo implements Serializable {

    /**
     * 直播id
     */
    public String liveId;

    /**
     * 聊天室id
     */
    public String chatRoomId;

    /**
     * 直播标题
     */
    public String title;

    /**
     * 封面
     */
    public String coverUrl;
}
