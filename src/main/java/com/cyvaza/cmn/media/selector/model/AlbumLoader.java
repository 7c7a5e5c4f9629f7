package com.cyvaza.cmn.media.selector.model;

import android.content.Context;
import android.os.Bundle;

import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.IncapableCause;
import com.cyvaza.cmn.media.selector.entity.Media;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the media picked in the selector, in the order they were picked, within the config's
 * maximum (pictures and videos are not mixed).
 */
public class AlbumLoader {

    public static final int COLLECTION_UNDEFINED = 0;
    public static final int COLLECTION_IMAGE = 1;
    public static final int COLLECTION_VIDEO = 2;

    private final Context context;
    private final Map<String, Media> selected = new LinkedHashMap<>();

    public AlbumLoader(Context context) {
        this.context = context;
    }

    public void onCreate(Bundle savedInstanceState) {
        selected.clear();
    }

    public boolean add(Media media) {
        return selected.put(media.path, media) == null;
    }

    public boolean remove(Media media) {
        return selected.remove(media.path) != null;
    }

    public boolean isSelected(Media media) {
        return selected.containsKey(media.path);
    }

    /**
     * The 1-based position of the media in the picks, or Integer.MIN_VALUE when it is not picked.
     */
    public int checkedNumOf(Media media) {
        int index = new ArrayList<>(selected.keySet()).indexOf(media.path);
        return index == -1 ? Integer.MIN_VALUE : index + 1;
    }

    public int count() {
        return selected.size();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public List<Media> asList() {
        return new ArrayList<>(selected.values());
    }

    public List<Media> getSelectedMedias() {
        return asList();
    }

    public void setSelectedMedias(List<Media> medias) {
        selected.clear();
        for (Media media : medias) {
            add(media);
        }
    }

    public boolean maxSelectableReached() {
        return selected.size() >= MediaSelectorConfig.getInstance().maxSelectNum;
    }

    /**
     * A single pick (one at most, or singleSelect) is made at once, on a tap.
     */
    public boolean shouldAutoSelect() {
        return MediaSelectorConfig.getInstance().maxSelectNum == 1 || MediaSelectorConfig.getInstance().singleSelect;
    }

    public int collectionType() {
        if (selected.isEmpty()) return COLLECTION_UNDEFINED;
        return selected.values().iterator().next().isVideo() ? COLLECTION_VIDEO : COLLECTION_IMAGE;
    }

    /**
     * Null when the media may be added; else why not (the maximum is reached, or it mixes
     * pictures and videos).
     */
    public IncapableCause checkAcceptable(Media media) {
        if (maxSelectableReached()) {
            return new IncapableCause("最多只能选择" + MediaSelectorConfig.getInstance().maxSelectNum + "个");
        }
        int type = collectionType();
        if (type != COLLECTION_UNDEFINED && (type == COLLECTION_VIDEO) != media.isVideo()) {
            return new IncapableCause("不能同时选择图片和视频");
        }
        return null;
    }

    // ---- the same steps under the names of the gallery's and the pickers' other builds ----

    public void init(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    public void restoreState(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    public int getCollectionType() {
        return collectionType();
    }

    public List<Media> getSelectedMedia() {
        return getSelectedMedias();
    }

    /** Drops every pick. */
    public void clear() {
        setSelectedMedias(new java.util.ArrayList<>());
    }

    public void clearSelection() {
        clear();
    }

    public boolean select(Media media) {
        return add(media);
    }

    /** The square picker's checks: the page offers videos only; the kind of the picks so far. */
    public boolean isVideoSelect() {
        return MediaSelectorConfig.getInstance().mediaType == 1;
    }

    public int selectedMediaType() {
        return collectionType();
    }
}
