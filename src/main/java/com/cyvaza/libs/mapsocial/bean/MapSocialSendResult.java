/*
 * Holds retcode, msg and sucnum parsed from the batch message-send reply.
 */
package com.cyvaza.libs.mapsocial.bean;

/**
 * 地图交友发送消息结果
 */

public class MapSocialSendResult {
    public int retcode;
    public String msg;
    public int sucnum;
}
