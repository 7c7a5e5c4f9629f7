package com.cyvaza.lib.square.v1.dynamic.model;

/**
 * The notices of the square's message page as the clearing call sees them: the notice page hands
 * its list ({@link com.cyvaza.lib.square.v1.dynamic.cache.DynamicTimelineList}) to
 * NoticeDeletePresenter, which clears up to the first notice's id.
 */
public interface NoticeBean {
    long getFirstTimestamp();
}
