/*
 * Carries a mute or unmute tag and a duration for a group; parse ignores the JSON, so both values
 * come only from setPauseInfo.
 */
package com.cyvaza.framework.sockets.protocols.group;

import com.cyvaza.framework.sockets.protocols.SocketProtocol;

import org.json.JSONObject;

/**
 * 职责：群组，禁言/解禁
 */

public class ChatGroupPauseProtocol extends SocketProtocol {

    // 禁言/解禁标识
    public String pauseTag;

    //禁言时间
    public long pauseTime;

    public void setPauseInfo(String pauseTag, long pauseTime) {
        this.pauseTag = pauseTag;
        this.pauseTime = pauseTime;
    }

    @Override
    public SocketProtocol parse(JSONObject object) {
        return this;
    }

}
