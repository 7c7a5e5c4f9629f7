/*
 * Holds the user's heart-button click state and the count of people who clicked.
 */
package com.cyvaza.framework.beans;

import java.io.Serializable;

public class FirstClickHeartBean implements Serializable {

    /**当前用户端点击心动按钮的状态*/
    public boolean clicked = false;
    /**心动过的人数*/
    public int heartCount;
}
