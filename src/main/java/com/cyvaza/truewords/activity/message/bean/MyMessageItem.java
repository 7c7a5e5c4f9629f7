package com.cyvaza.truewords.activity.message.bean;

import java.io.Serializable;

/**
 * 我的真心话消息：别人对我的问题的回答（回答编号、问题、回答人、文字或语音、是否已读）
 */
public class MyMessageItem implements Serializable {

    public String answerId;
    public String question;
    public String nickname;
    public String avatar;
    public String content;
    public String time;
    public boolean read;
}
