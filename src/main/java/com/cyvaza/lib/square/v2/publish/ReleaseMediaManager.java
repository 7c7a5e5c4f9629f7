package com.cyvaza.lib.square.v2.publish;

import com.cyvaza.lib.square.common.bean.ReleaseMediaElement;

import java.util.ArrayList;

/**
 * The publish page's media under the bottom bar's names: the pictures and the video that
 * {@link ReleaseMediaCache} holds.
 */
public class ReleaseMediaManager {

    private static final ReleaseMediaManager instance = new ReleaseMediaManager();

    public static ReleaseMediaManager getInstance() {
        return instance;
    }

    public int getPhotoCount() {
        return ReleaseMediaCache.getInstance().getCount();
    }

    public ReleaseMediaElement getPhoto(int index) {
        return ReleaseMediaCache.getInstance().getItem(index);
    }

    public ArrayList<ReleaseMediaElement> getPhotoList() {
        return ReleaseMediaCache.getInstance().getImageElements();
    }

    /** The video element, or null. */
    public ReleaseMediaElement getVideo() {
        return ReleaseMediaCache.getInstance().findSpecialElement();
    }
}
