/*
 * Holds the nickname and user id of the user linked to a LiveUser through getLoveInfoBean, as a
 * serializable pair of strings set only through setters.
 */
package com.cyvaza.live.protocol.model;

import java.io.Serializable;

/**
 * Serializable so that it can travel inside a serialized LiveUser.
 */
public class LoveInfoBean  implements Serializable{

    /**
     * 勾搭者的昵称**/
    private String loversNickName;
    /**
     * 勾搭者的id**/
    private String loversUid;




    public String getLoversNickName() {
        return loversNickName;
    }

    public String getLoversUid() {
        return loversUid;
    }

    public void setLoversNickName(String loversNickName) {
        this.loversNickName = loversNickName;
    }

    public void setLoversUid(String loversUid) {
        this.loversUid = loversUid;
    }

}
