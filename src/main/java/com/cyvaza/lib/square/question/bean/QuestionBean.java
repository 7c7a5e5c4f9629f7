/*
 * Serializable record of one question: author, type, content, state flags, counters, timing,
 * images and vote options. The user and both lists start non-null; questionId, title and content
 * start null. The list fragments match questions by questionId when a delete broadcast arrives.
 */
package com.cyvaza.lib.square.question.bean;

import com.cyvaza.libs.framework.beans.JYFUser;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionBean implements Serializable {
    public String questionId;
    public String title;
    public JYFUser user = new JYFUser();
    public int type;
    public String content;
    public boolean isAnonymous;
    public boolean isClosed;
    public int status;
    public long endTime;
    public int viewCount;
    public int answerCount;
    public int joinCount;
    public boolean isPublished;
    public long createTime;
    public boolean isVoted;
    public int voteCount;
    public ArrayList<QuestionImageBean> images = new ArrayList<>();
    public ArrayList<VoteBean> votes = new ArrayList<>();
}
