package com.cyvaza.cmn.redpacket.bean;

import org.json.JSONObject;

/**
 * 拆红包页的红包信息：领取结果的各项，加上发红包的人与红包里的寄语
 */
public class OpenRedPacket extends GetRedPacketMoney {

    private String content;
    private UserInfo userInfo;

    public static OpenRedPacket parse(JSONObject data) {
        OpenRedPacket packet = fill(new OpenRedPacket(), data);
        packet.content = data.optString("content");
        JSONObject user = data.optJSONObject("user");
        packet.userInfo = new UserInfo(user == null ? new JSONObject() : user);
        return packet;
    }

    public String getContent() {
        return content;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {
        private final String avatar;
        private final String nickName;

        UserInfo(JSONObject user) {
            avatar = user.optString("avatar");
            nickName = user.optString("nickname");
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
