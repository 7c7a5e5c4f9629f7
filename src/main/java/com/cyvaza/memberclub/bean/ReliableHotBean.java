package com.cyvaza.memberclub.bean;

import com.cyvaza.framework.beans.user.UserInfo;

/**
 * Row data for the reliable-hot list; enabled starts true.
 */
public class ReliableHotBean extends UserInfo
{
    public String label;
    public boolean enabled = true;
    /** The list's own values of the user: the province code, the reliability score and the match request's extra. */
    public String provinceCode;
    public int reliableScore;
    public String matchExtra;

}
