/*
 * Parses the random video connection success message into uid, time, videokey and iscaller fields.
 * It then blocks the calling thread for 2.5 seconds before returning itself; an interrupt ends the
 * wait early and sets the interrupt flag again.
 */
package com.cyvaza.framework.sockets.protocols;

import org.json.JSONObject;

/*
 * 随机视频连接成功协议
 */
public class VideoMatchSucProtocol extends SocketProtocol {
    public long userId;
    public int matchTime;
    public int videoKey;
    public int isCaller;

    @Override
    public SocketProtocol parse(JSONObject object) {
        userId = object.optLong("uid");
        matchTime = object.optInt("time");
        videoKey = object.optInt("videokey");
        isCaller = object.optInt("iscaller");
        try {
            Thread.sleep(2500);// 等待2.5秒
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return this;
    }

    @Override
    public String getAction() {
        return "com.cyvaza.re.action.random.video.success";
    }
}
