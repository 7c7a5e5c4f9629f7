package com.cyvaza.profile.cache;

import com.cyvaza.framework.beans.user.VideoBook;

import java.util.ArrayList;

/** The video book rows of the shown user (title and item rows, in order), which the list adapters read. */
public class VideoBookManager {

    private static final VideoBookManager INSTANCE = new VideoBookManager();

    private final ArrayList<VideoBook> rows = new ArrayList<>();

    protected VideoBookManager() {
    }

    public static VideoBookManager getInstance() {
        return INSTANCE;
    }

    public int size() {
        return rows.size();
    }

    public VideoBook get(int position) {
        return rows.get(position);
    }

    public void add(VideoBook row) {
        rows.add(row);
    }

    public void clear() {
        rows.clear();
    }

    /** A new list: no rows until the next load. */
    public void init() {
        rows.clear();
    }

    public VideoBook remove(int position) {
        return rows.remove(position);
    }
}
