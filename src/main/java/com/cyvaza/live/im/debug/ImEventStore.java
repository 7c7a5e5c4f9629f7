package com.cyvaza.live.im.debug;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM events kept for the IM event page, oldest first; the page's list reads them by position.
 */
public class ImEventStore {
    private static final ImEventStore INSTANCE = new ImEventStore();

    private final List<ImEventBean> events = new ArrayList<>();

    public static ImEventStore getInstance() {
        return INSTANCE;
    }

    public int getCount() {
        return events.size();
    }

    public ImEventBean getItem(int position) {
        return events.get(position);
    }
}
