package com.cyvaza.live.sdk.jy.ui.overlive.data;

import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveRecommendItem;

import java.util.ArrayList;

/**
 * The rooms the viewer's closed-room page recommends, the list its grid shows.
 */
public class ViewerOverAnchorList extends ArrayList<LiveRecommendItem> {

    /** The page is gone: the rooms are let go. */
    public void release() {
        clear();
    }
}
