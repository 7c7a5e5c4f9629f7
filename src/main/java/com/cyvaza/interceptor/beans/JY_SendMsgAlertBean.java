/*
 * Serializable alert flag, count and send time; sendTime starts at -1.
 */
package com.cyvaza.interceptor.beans;

import java.io.Serializable;

public class JY_SendMsgAlertBean implements Serializable {

    public boolean alert;
    public int count;
    public long sendTime=-1;

}
