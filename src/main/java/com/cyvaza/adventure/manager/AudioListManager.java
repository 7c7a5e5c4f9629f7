package com.cyvaza.adventure.manager;

import syvelio.mage.audio.bean.AudioItem;

/**
 * The voice of the answer being made or shown (the task page's media grid).
 */
public class AudioListManager extends MediaListManager<AudioItem> {

    private static final AudioListManager INSTANCE = new AudioListManager();

    protected AudioListManager() {
    }

    public static AudioListManager getInstance() {
        return INSTANCE;
    }
}
