package com.cyvaza.live.sdk.base.ui.liveroom.data;

import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveRecommendItem;

import java.util.ArrayList;

/** Rooms on live recommended to the user, as a list's rows. */
public class LiveRecommendList extends ArrayList<LiveRecommendItem> {
}
