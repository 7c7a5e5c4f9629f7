package com.cyvaza.youplus.model;

import java.io.Serializable;

/**
 * 圈子小助手的认证问题: its id, question and answer texts and review status ("1" passed, other under
 * review).
 */
public class FriendsHelperQuestion implements Serializable {

    public String id;
    public String questionContent;
    public String answerContent;
    public String status;
    /** The question and answer texts under the names the real-name question page reads. */
    public String question;
    public String answer;
}
