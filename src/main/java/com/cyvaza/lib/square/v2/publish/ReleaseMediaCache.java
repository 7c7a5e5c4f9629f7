/*
 * Holds the single, lazily created list of media picked on the publish page, together with two
 * parallel side lists: compressed-image marks and per-index compressed flags. ReleaseMediaSelector
 * adds images with uploaded = false and a video with uploaded = true. The lookup and removal
 * methods rely on that flag. PublishManager.startPublish(true) copies the items and both side
 * lists into ReleaseMediaDraftCache, and the upload then reads from there.
 */
package com.cyvaza.lib.square.v2.publish;

import syvelio.mage.data.ListDataHolder;

import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.lib.square.common.bean.ReleaseMediaElement;
import com.cyvaza.lib.square.common.bean.ReleaseMediaMark;

import java.util.ArrayList;
import java.util.List;

public class ReleaseMediaCache extends ListDataHolder<ReleaseMediaElement, ReleaseMediaCache> {

    private static ReleaseMediaCache instance;

    private ReleaseMediaCache() {
    }

    /**
     * Side lists for compressed-image marks and per-index flags; they are copied as whole lists
     * into the draft cache when publishing from this cache.
     */
    private ArrayList<ReleaseMediaMark> mediaFiles = new ArrayList<>();
    private ArrayList<Boolean> compressedFlags = new ArrayList<>();

    public ArrayList<ReleaseMediaMark> getMediaFiles() {
        return mediaFiles;
    }

    public ArrayList<Boolean> getCompressedFlags() {
        return compressedFlags;
    }

    public static ReleaseMediaCache getInstance() {

        if (instance == null) {
            instance = new ReleaseMediaCache();
        }

        return instance;

    }

    /**
     * Empties the base item list and both side lists together, so no stale marks or flags stay
     * behind after the items are gone.
     */
    public void clear() {

        super.clearAll();

        if (mediaFiles != null) {
            mediaFiles.clear();
        }

        if (compressedFlags != null) {
            compressedFlags.clear();
        }

    }

    /**
     * Returns, in order, the items whose uploaded flag is false, which are the images as the
     * selector builds them; a video item never appears here.
     */
    public ArrayList<ReleaseMediaElement> getImageElements() {

        ArrayList<ReleaseMediaElement> subList = new ArrayList<>();

        for (int i = 0; i < getCount(); i++) {
            if (!getItem(i).uploaded) {
                subList.add(getItem(i));
            }
        }

        return subList;

    }

    /**
     * Matches on file path and removes only the first hit; the break also avoids stepping on the
     * index shift that removeItem causes.
     */
    public void removeMedia(Media m) {

        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getFilePath().equals(m.filePath)) {
                removeItem(i);
                break;
            }
        }

    }

    /**
     * Returns the first item that is a video or marked uploaded, or null if there is none;
     * PublishManager treats a non-null result as a video post.
     */
    public ReleaseMediaElement findSpecialElement() {

        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isVideo() || getItem(i).uploaded) {
                return getItem(i);
            }
        }

        return null;

    }

    /**
     * Removes only the first video-or-uploaded item, the same one findSpecialElement would return.
     */
    public void removeSpecialElement() {

        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isVideo() || getItem(i).uploaded) {
                removeItem(i);
                break;
            }
        }

    }


    /** The publish page's names for the element list and its count. */
    public int getMediaCount() {
        return getCount();
    }

    /** {@link #getMediaElement} under the drag callback's name. */
    public ReleaseMediaElement getMedia(int index) {
        return getItem(index);
    }

    public ReleaseMediaElement getMediaElement(int index) {
        return getItem(index);
    }

    public void addMediaElement(ReleaseMediaElement element) {
        addItem(element);
    }

    public List<ReleaseMediaElement> getMediaElements() {
        return getItems();
    }
}
