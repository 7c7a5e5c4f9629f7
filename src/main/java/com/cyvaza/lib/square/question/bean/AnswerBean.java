/*
 * Holds one answer as a serializable record: its text, author or anonymity, like and reply
 * counters, timing, floor, and a reply list that starts empty rather than null.
 */
package com.cyvaza.lib.square.question.bean;

import com.cyvaza.libs.framework.beans.JYFUser;

import java.io.Serializable;
import java.util.ArrayList;

public class AnswerBean implements Serializable {
    public String content;
    public String avatar;
    public JYFUser user;
    public boolean isAnonymous;
    public int replyCount;
    public long createTime;
    public boolean isLiked;
    public int likeCount;
    public int status;
    public String timeText;
    public int floor;
    public ArrayList<ReplyBean> replies = new ArrayList<>();
}
