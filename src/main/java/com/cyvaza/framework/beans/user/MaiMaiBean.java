package com.cyvaza.framework.beans.user;

import java.io.Serializable;

/**
 * 脉脉认证信息
 */
public class MaiMaiBean implements Serializable {

    public boolean authenticated;
}
