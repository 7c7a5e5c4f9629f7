/*
 * Keeps the music categories in a lazily created, process-wide instance. The picker activity reads
 * category names and ids from it by index, and clearCategories and addCategories wrap DataCache's
 * clear and addAll.
 */
package com.cyvaza.libs.txvideo.record.music.manager;

import syvelio.mage.cache.DataCache;

import com.cyvaza.libs.txvideo.record.music.bean.MusicCategory;

/**
 * 音乐种类请求列表
 *
 */

public class MusicKindManager extends DataCache<MusicCategory,MusicKindManager> {
    private static MusicKindManager instance;
    private MusicKindManager(){}
    /**
     * Creates the instance on first use and returns that same instance on every later call.
     */
    public static MusicKindManager getInstance(){
        if(instance == null){
            instance = new MusicKindManager();
        }
        return instance;
    }

    public void clearCategories() {
        clear();
    }

    public void addCategories(java.util.Collection<MusicCategory> categories) {
        addAll(categories);
    }
}
