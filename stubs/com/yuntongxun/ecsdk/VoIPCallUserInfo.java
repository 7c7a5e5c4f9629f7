// Stand-in for the ECSDK caller description (calls are not available): the caller's id and name.
package com.yuntongxun.ecsdk;

public class VoIPCallUserInfo {

    public final String userId;
    public final String nickName;

    public VoIPCallUserInfo(String userId, String nickName) {
        this.userId = userId;
        this.nickName = nickName;
    }
}
