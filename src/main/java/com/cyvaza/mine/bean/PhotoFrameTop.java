package com.cyvaza.mine.bean;

/**
 * 相框页顶部：本人昵称、头像和正在用的相框，按钮的文字，相框属于哪一组，以及保存炫彩相框前要走的动作（没有则直接保存）。
 */
public class PhotoFrameTop {
    public String nickname;
    public String avatarUrl;
    public String frameUrl;
    public String buttonText;
    public boolean colorfulInUse;
    public boolean charmInUse;
    public String action;
    public String actionUrl;
}
