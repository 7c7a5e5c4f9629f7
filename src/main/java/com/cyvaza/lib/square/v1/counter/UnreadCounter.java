/*
 * Holds the comment count and the praise count in one lazily created shared instance, and
 * hasUnread turns them into a single flag for the unread red dot.
 */
package com.cyvaza.lib.square.v1.counter;

/*
 * 未读数显示红点控制
 */

public class UnreadCounter {

    private static UnreadCounter instance = null;

    // 评论条数
    private int commentCount = 0;

    // 点赞条数
    private int praiseCount = 0;

    private UnreadCounter() {
    }

    public static UnreadCounter getInstance() {
        if (instance == null) {
            instance = new UnreadCounter();
        }
        return instance;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    /**
     * Only positive counts count as unread, so a zero or negative value in both fields gives
     * false.
     */
    public boolean hasUnread() {
        return commentCount > 0 || praiseCount > 0;
    }
}
