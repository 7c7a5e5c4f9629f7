/*
 * Serializable message record about question activity: title, summary, type, time, sender, read
 * state and unread count, plus question and answer content blocks that start null.
 */
package com.cyvaza.lib.square.question.bean;

import com.cyvaza.libs.framework.beans.JYFUser;

import java.io.Serializable;

public class QuestionMsgBean implements Serializable {
    public String id;
    public String title;
    public String summary;
    public int type;
    public long time;
    public String fromName;
    public int unreadCount;
    public JYFUser sender;
    public QuestionMsgContentBean questionContent;
    public QuestionMsgContentBean answerContent;
    public int status;
    public boolean isRead;
}
