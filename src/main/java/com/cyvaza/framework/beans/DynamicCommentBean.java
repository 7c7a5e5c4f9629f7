/*
 * Carries one comment: its id, text, author fields, type, times and like state. replyId and
 * commentType default to -1, and the strings default to empty text rather than null.
 */
package com.cyvaza.framework.beans;

import java.io.Serializable;

public class DynamicCommentBean implements Serializable {

    /**评论id*/
    public long replyId = -1;
    /**评论内容*/
    public String text = "";
    /**评论人昵称*/
    public String nickname = "";
    /**评论人头像*/
    public String avatar = "";
    /**评论人uid*/
    public String uid = "";

    /**评论类型*/
    public int commentType = -1;

    /**创建日期*/
    public long createTime;
    /**最后更新时间*/
    public long updateTime;



    /**当前用户对当前评论是否点赞*/
    public boolean liked;
    /**点赞的人数*/
    public long likeCount;

}
