/*
 * Base for a media entry, holding its position index and its like and comment counts as public
 * fields with plain getters and setters; the image and video entry types extend it.
 */
package com.cyvaza.lib.square.v2.viewholdtemplate.bean;

public abstract class DynamicMediaInfo {

    /**
     * 媒体序列号
     */
    public int index;

    /**
     * 点赞数量
     */
    public int likeCount;

    /**
     * 评论数量
     */
    public int commentCount;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
