package com.cyvaza.framework.view.express.listeners;

/**
 * Hears where the emoji pager stands: the group (tab) of the shown page, how many pages that group
 * has, and the shown page's index inside it.
 */
public interface EmojiPageIndexListener {

    void updatePageIndicators(int pageIndex, int groupSize, int pageSize);
}
