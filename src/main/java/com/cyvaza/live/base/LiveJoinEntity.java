/*
 * Per its comment, carries the result of joining a live room as a numeric code and a message.
 */
package com.cyvaza.live.base;

/**
 * 加入直播间
 */

public class LiveJoinEntity {

    public int code;
    public String msg;
}
