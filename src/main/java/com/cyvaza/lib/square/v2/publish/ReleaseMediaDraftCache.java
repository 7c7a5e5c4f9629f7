/*
 * Holds a second single list of the same shape as ReleaseMediaCache, for the publish in progress.
 * PublishManager.startPublish can refill it from ReleaseMediaCache. The upload steps then read
 * items, marks and flags only from here, and write new marks and flags back while compressing. Its
 * first video-or-uploaded element decides whether the video upload path runs.
 */
package com.cyvaza.lib.square.v2.publish;

import syvelio.mage.data.ListDataHolder;
import syvelio.mage.media.beans.MediaElement;

import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.lib.square.common.bean.ReleaseMediaElement;
import com.cyvaza.lib.square.common.bean.ReleaseMediaMark;

import java.util.ArrayList;

public class ReleaseMediaDraftCache extends ListDataHolder<ReleaseMediaElement, ReleaseMediaDraftCache> {

    private static ReleaseMediaDraftCache instance;

    private ReleaseMediaDraftCache() {
    }

    /**
     * Filled during a publish: one mark per compressed image, holding its path, width and height,
     * plus a flag inserted at the image's index.
     */
    private ArrayList<ReleaseMediaMark> mediaFiles = new ArrayList<>();
    private ArrayList<Boolean> compressedFlags = new ArrayList<>();

    public ArrayList<ReleaseMediaMark> getMediaFiles() {
        return mediaFiles;
    }

    public ArrayList<Boolean> getCompressedFlags() {
        return compressedFlags;
    }

    public static ReleaseMediaDraftCache getInstance() {

        if (instance == null) {
            instance = new ReleaseMediaDraftCache();
        }

        return instance;

    }

    /**
     * PublishManager calls this before copying from ReleaseMediaCache, so the copied items and
     * side lists replace rather than extend the old ones.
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
     * 通过 MediaElement 移除媒体元素
     */
    public void removeMediaElement(MediaElement me) {

        // Removes only the first element whose file path equals the MediaElement's file path.
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getFilePath().equals(me.getFilePath())) {
                removeItem(i);
                break;
            }
        }

    }

    /**
     * 通过 Media 移除媒体元素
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
     * Returns null when no element is a video or marked uploaded; PublishManager then uses the
     * image path or the no-media path.
     */
    public ReleaseMediaElement findSpecialElement() {

        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isVideo() || getItem(i).uploaded) {
                return getItem(i);
            }
        }

        return null;

    }

    public void removeSpecialElement() {

        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).isVideo() || getItem(i).uploaded) {
                removeItem(i);
                break;
            }
        }

    }

}
