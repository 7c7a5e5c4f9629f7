package com.cyvaza.adventure.manager;

import com.cyvaza.gallery.bean.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of the answer being made or shown (the task page's media grid), in order.
 */
public class ImageListManager {

    private static final ImageListManager INSTANCE = new ImageListManager();

    private final List<PhotoItem> items = new ArrayList<>();

    protected ImageListManager() {
    }

    public static ImageListManager getInstance() {
        return INSTANCE;
    }

    public int size() {
        return items.size();
    }

    /** size, under the name the task page uses. */
    public int getCount() {
        return items.size();
    }

    public PhotoItem get(int index) {
        return items.get(index);
    }

    public List<PhotoItem> getList() {
        return items;
    }

    public void setList(List<PhotoItem> list) {
        items.clear();
        items.addAll(list);
    }

    public void add(PhotoItem item) {
        items.add(item);
    }

    public void remove(int index) {
        items.remove(index);
    }

    public void clear() {
        items.clear();
    }
}
