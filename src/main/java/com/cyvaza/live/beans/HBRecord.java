package com.cyvaza.live.beans;

/**
 * One taking of a live red packet: the user (sex "m" or "f"), the amount, the time, and whether it
 * was the largest.
 */
public class HBRecord {

    public String sex;
    public String avatarUrl;
    public String nickname;
    public String amount;
    public String time;
    public boolean isMax;
}
