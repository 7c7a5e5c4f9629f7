/*
 * Serializable bean of basic user profile fields, plus one derived id.
 */
package com.cyvaza.desktop.bean;

import java.io.Serializable;

/**
 * 描述：最基本的用户类
 */
public class BaseUser implements Serializable {
    private static final long serialVersionUID = 1L;

    public long userId;

    public int gender;

    public String account;

    public String city;

    public String nickname;

    public String avatar;

    public String registerTime;

    /**
     * 返回加上 1000000 偏移后的用户ID
     */
    public long getOffsetId() {
        // For example, userId 42 gives 1000042; the userId field itself is left unchanged.
        return userId + 1000000L;
    }


}
