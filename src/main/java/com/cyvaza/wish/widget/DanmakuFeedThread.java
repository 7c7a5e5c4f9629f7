package com.cyvaza.wish.widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Feeds a preloaded list to a {@link DanmakuView}'s pending queue off the main thread, the higher
 * priorities first (a stable sort keeps the list's order among equals).
 */
class DanmakuFeedThread extends Thread {

    private final DanmakuView view;
    private final List<Danmaku> danmakus;

    DanmakuFeedThread(DanmakuView view, List<Danmaku> danmakus) {
        super("DanmakuFeed");
        this.view = view;
        this.danmakus = new ArrayList<>(danmakus);
    }

    @Override
    public void run() {
        Collections.sort(danmakus, (a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
        for (Danmaku danmaku : danmakus) {
            view.addDanmaku(danmaku);
        }
    }
}
