package com.cyvaza.truewords.bean;

import java.io.Serializable;

/**
 * 一个真心话问题和对它的回答：问题的编号、提问人（uid、昵称、头像）、内容，回答的方式（0 语音，1 文字）。
 */
public class TrueWordsBean implements Serializable {

    private String qid;
    private String questionUid;
    private String questionNickname;
    private String questionContent;
    private String questionAvatar;
    private int answerType;

    public String getQid() {
        return qid;
    }

    public void setQid(String qid) {
        this.qid = qid;
    }

    public String getQuestionUid() {
        return questionUid;
    }

    public void setQuestionUid(String questionUid) {
        this.questionUid = questionUid;
    }

    public String getQuestionNickname() {
        return questionNickname;
    }

    public void setQuestionNickname(String questionNickname) {
        this.questionNickname = questionNickname;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getQuestionAvatar() {
        return questionAvatar;
    }

    public void setQuestionAvatar(String questionAvatar) {
        this.questionAvatar = questionAvatar;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }
}
