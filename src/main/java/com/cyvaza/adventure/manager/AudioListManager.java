package com.cyvaza.adventure.manager;

import syvelio.mage.audio.bean.AudioItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The voice of the answer being made or shown (the task page's media grid).
 */
public class AudioListManager {

    private static final AudioListManager INSTANCE = new AudioListManager();

    private final List<AudioItem> items = new ArrayList<>();

    protected AudioListManager() {
    }

    public static AudioListManager getInstance() {
        return INSTANCE;
    }

    public int size() {
        return items.size();
    }

    /** size, under the name the task page uses. */
    public int getCount() {
        return items.size();
    }

    public AudioItem get(int index) {
        return items.get(index);
    }

    public List<AudioItem> getList() {
        return items;
    }

    public void setList(List<AudioItem> list) {
        items.clear();
        items.addAll(list);
    }

    public void add(AudioItem item) {
        items.add(item);
    }

    public void remove(int index) {
        items.remove(index);
    }

    public void clear() {
        items.clear();
    }
}
