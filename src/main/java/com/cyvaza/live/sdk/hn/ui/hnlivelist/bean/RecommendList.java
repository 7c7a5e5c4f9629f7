package com.cyvaza.live.sdk.hn.ui.hnlivelist.bean;

import java.util.ArrayList;
import java.util.List;

/** The room list page's tabs (friends, entertainment), by name, as the backend gives them. */
public class RecommendList {

    private final List<RecommendEntry> entries = new ArrayList<>();

    public List<RecommendEntry> getEntries() {
        return entries;
    }

    public static class RecommendEntry {
        private final String name;

        public RecommendEntry(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
