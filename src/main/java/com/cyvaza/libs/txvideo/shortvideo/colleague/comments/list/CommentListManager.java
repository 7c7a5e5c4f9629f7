/*
 * Holds one shared pager of CommentInfo items, which the comment adapter reads for its row count
 * and rows.
 */
package com.cyvaza.libs.txvideo.shortvideo.colleague.comments.list;

import syvelio.mage.pages.PagedListManager;
import syvelio.mage.pages.info.PageInfo;

/**
 * 评论列表分页控制器
 */
public class CommentListManager extends PagedListManager<CommentInfo, CommentListManager> {

    private static CommentListManager instance;

    private CommentListManager() {
    }

    /**
     * Lazily creates the shared instance on first call.
     */
    public static CommentListManager getInstance() {
        if (instance == null) {
            instance = new CommentListManager();
        }
        return instance;
    }

    @Override
    public PageInfo createPageInfo() {
        // Paging starts at page 1 with 10 comments per page.
        PageInfo pageInfo = new PageInfo();
        pageInfo.setStartPage(1);
        pageInfo.setPageSize(10);
        return pageInfo;
    }
}
