package com.cyvaza.live.im.debug;

import android.app.Activity;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/**
 * View types of the IM event page's list: every event is one row of type 0 (JYIMHolder).
 */
public class EventAdapterFactory extends ItemViewTypeProvider {
    public EventAdapterFactory(Activity activity) {
    }
}
