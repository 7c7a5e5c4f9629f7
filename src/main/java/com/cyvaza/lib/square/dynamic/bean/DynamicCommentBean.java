/*
 * Serializable holder for one comment or reply. Most string fields default to empty rather than
 * null; commentId, replyToName and commentTime start null.
 */
package com.cyvaza.lib.square.dynamic.bean;

import java.io.Serializable;

/**
 * 评论实体bean(包含回复单条评论)
 */
public class DynamicCommentBean implements Serializable {

    /**
     * 昵称
     */
    public String nickname = "";

    /**
     * 正文
     */
    public String content = "";

    /**
     * 回复正文
     */
    public String replyContent = "";


    /**
     * 头像
     */
    public String avatarUrl = "";


    /**
     * 评论id
     */
    public String commentId;

    /**
     * 回复@昵称
     */
    public String replyToNickname = "";

    public String uid = "";

    /**
     * Starts at -1, a value no list position takes, until a caller assigns a real index.
     */
    public int index = -1;

    /** 是否读取 */
    public boolean isRead;

    public String replyToName;

    /**评论时间*/
    public String commentTime;

}
