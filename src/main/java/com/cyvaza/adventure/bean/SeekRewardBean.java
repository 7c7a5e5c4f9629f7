package com.cyvaza.adventure.bean;

/**
 * One seek-reward task as its detail page and content view show it: the owner, the title, what
 * is shown (mediaType "1" images, "2" video, "3" voice; the preview's blurred images, the full
 * content's urls once unlocked), and whether the viewer paid (payState) and may still praise it
 * (niceState "1").
 */
public class SeekRewardBean {
    /** The task's id, as the detail page takes it ("taskid"). */
    public String taskId;
    public String uid;
    public String avatar;
    public String nickname;
    public String title;
    public int payState;
    public String niceState;

    public String mediaType;
    /** 0 preview, 1 full content; set by the content view. */
    public int displayMode;
    public String avatarUrl;
    /** Seconds of the voice or video, as digits. */
    public String audioLength;
    public String audioUrl;
    public String[] imageUrls = new String[0];
    public String[] videoUrls = new String[0];
    public String coverUrl;
    public int unlockState;

    /** The seek list's row: "1" a text task, "2" a media task, its reward price and counts. */
    public String type;
    public String rewardAmount;
    public String rewardCount;
    public String niceCount;
}
