package com.cyvaza.lib.mine.photoframe.bean;

/**
 * 头像框页顶部：本人头像、当前相框、开通钻石的文案与跳转，以及当前相框属于彩色还是魅力相框
 */
public class PhotoFrameTop {
    public String nickname;
    public String avatarUrl;
    /** 当前使用的相框图，与列表中相框的图相同时该组显示选中 */
    public String frameUrl;
    public String openDiamondText;
    public String goUrl;
    public String diamondUrl;
    public boolean colorfulEnabled;
    public boolean charmEnabled;

    /** The same values as the frame list's parse writes them (copied to the fields above after it). */
    public String name, avatar, pic, linkContent, go, link;
    public boolean colorfulFrameUsed, charmFrameUsed;
}
