/*
 * Serializable socket endpoint plus the login parameters sent with it. The explicit user, ip and
 * port constructor marks the address as group chat. The user-only constructor reads ip and port
 * from the user's SocketInfo. The ip-and-port constructor has no user. toJsonParams picks the JSON
 * form from userInfo. With a user, it sends user fields, the device hash, the Android ID and the
 * client and channel ids. Without one, it sends a client record keyed by the device id.
 */
package com.cyvaza.framework.sockets.beans;

import android.provider.Settings;

import syvelio.mage.MageContext;
import syvelio.mage.utils.AppUtils;
import syvelio.mage.utils.DeviceUtils;

import com.cyvaza.auth.Security;
import com.cyvaza.framework.beans.socket.SocketInfo;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.sockets.presenters.SocketPresenter;
import com.cyvaza.utils.ClientInfoUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class SocketInfoAddress implements Serializable{

    public String ip;
    public int port;
    public UserInfo userInfo;
    public boolean groupChat;

    public SocketInfoAddress(UserInfo userInfo, String ip, int port) {
        this.userInfo = userInfo;
        this.ip = ip;
        this.port = port;
        // This is the only constructor that sets groupChat to true, which makes buildUserParams
        // add the "s" group marker.
        groupChat = true;
    }

    /**
     * ip comes from SocketInfo.data and port from SocketInfo.port. With no SocketInfo, it only
     * notifies the presenter that there is no connection. That leaves ip null, port 0, groupChat
     * false and userInfo null, so toJsonParams falls back to buildClientInfo.
     */
    public SocketInfoAddress(UserInfo userInfo) {
        SocketInfo socketInfo = userInfo.socketInfo;
        if(null == socketInfo) {
            SocketPresenter.getInstance().onNoConnection();
        }else {
            this.ip = socketInfo.data;
            this.port = socketInfo.port;
            this.userInfo = userInfo;
        }
    }

    public SocketInfoAddress(String ip, int port) {
        this.ip = ip;
        this.port = port;
        this.userInfo = null;
        this.groupChat = false;
    }

    /**
     * Anonymous login body. Any exception while collecting values is printed, and the object with
     * whatever fields were already put is still returned.
     */
    private static String buildClientInfo() {
        String cid = ClientInfoUtils.getClientId();
        String chanel = ClientInfoUtils.getChannelId();
        JSONObject jObject = new JSONObject();
        try {
            jObject.put("user", DeviceUtils.getDeviceId(MageContext.getInstance().getApplication()));
            jObject.put("cid", cid);
            jObject.put("ver", AppUtils.getVersionName(MageContext.getInstance().getApplication()));
            jObject.put("chanid", chanel);
            jObject.put("s", "JyVisitor");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jObject.toString();
    }

    /**
     * The choice depends only on whether userInfo is non-null, so the ip-and-port constructor
     * always produces the client-info form.
     */
    public String toJsonParams() {
        if(null != userInfo) {
            return buildUserParams(userInfo, groupChat);
        }

        return buildClientInfo();
    }

    @Override
    public String toString() {
        return "SocketInfoAddress{" +
                "userInfo.uid=" + (userInfo == null ? null : userInfo.uid) +
                ", isGroupChat=" + groupChat +
                ", addressIP='" + ip + '\'' +
                ", port=" + port +
                '}';
    }

    /************************************* Static **************************************/

    private static String buildUserParams(UserInfo mUserInfo, boolean isGroupChat) {
        String hash = Security.getDeviceInfo();
        // The Android ID is sent under "mid" with the "android_" prefix.
        String mac = Settings.Secure.getString(MageContext.getInstance().getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        JSONObject jObject = new JSONObject();
        try {
            // uid is sent in its string form. The client id is written under both "cid" and
            // "clientid".
            jObject.put("user", "" + mUserInfo.uid);
            jObject.put("nameoruid", mUserInfo.nameOrUid);
            jObject.put("hash", hash);
            jObject.put("mid", "android_" + mac);
            jObject.put("cid", ClientInfoUtils.getClientId());
            jObject.put("ver", AppUtils.getVersionName(MageContext.getInstance().getApplication()));
            jObject.put("clientid", ClientInfoUtils.getClientId());
            jObject.put("channelid", ClientInfoUtils.getChannelId());
            // Only group-chat addresses carry the "s" key here, whereas the client-info form
            // always sets "s".
            if (isGroupChat) {
                jObject.put("s", "jyGroup");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jObject.toString();
    }
}
