package com.cyvaza.adventure.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one kind of media of the answer being made or shown (the task page's media grid), in
 * order: AudioListManager, ImageListManager and ReleaseTaskStore keep one each.
 */
public class MediaListManager<T> {

    private final List<T> items = new ArrayList<>();

    public int size() {
        return items.size();
    }

    /** size, under the name the task page uses. */
    public int getCount() {
        return items.size();
    }

    public T get(int index) {
        return items.get(index);
    }

    public List<T> getList() {
        return items;
    }

    public void setList(List<T> list) {
        items.clear();
        items.addAll(list);
    }

    public void add(T item) {
        items.add(item);
    }

    public void remove(int index) {
        items.remove(index);
    }

    public void clear() {
        items.clear();
    }
}
