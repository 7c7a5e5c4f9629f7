/*
 * Plain public fields for one entry of ReliableInfo.items, shown through ReliableAdapter.
 */
package com.cyvaza.lib.mine.reliable.bean;

public class ReliableItem {
    public String userId;

    public int score;

    public String avatar;

    public boolean followed;

    public String nickname;

    public String desc;
}
