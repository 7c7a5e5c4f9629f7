package com.cyvaza.common.live.sdk.jy.ui.list.fragment;

import com.cyvaza.live.sdk.jy.ui.livelist.LiveRoomListSubFragment;

/**
 * 约会直播列表: the live list's page of the date channel ("1", the sub page's default), with its rows
 * (anchor, age, viewers, title); a row opens its room.
 */
public class DateMainListFragment extends LiveRoomListSubFragment {

    /** The page came into view: its rooms are read again. */
    public void onPageShown() {
        startRefresh();
    }

    /** The page left the view. */
    public void onPageHidden() {
    }
}
