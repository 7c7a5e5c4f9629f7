/*
 * Holds the media elements picked for a publish page in one shared list built on DataList, along
 * with two side lists of compressed paths and flags that are kept beside the elements. Queries
 * split the elements by the uploaded field and the isFlagged() mark: those not uploaded are
 * treated as pictures, and the first flagged or uploaded one is treated as the video. Several
 * methods are aliases that route to the same filters, so "get video" and "clear video" always act
 * on the first element that matches the flag-or-uploaded test.
 */
package com.cyvaza.lib.square.common.media;

import syvelio.mage.list.DataList;
import syvelio.mage.media.beans.MediaElement;
import syvelio.mage.utils.StringUtil;

import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.lib.square.common.bean.ReleaseMediaElement;

import java.util.ArrayList;

/**
 * 媒体元素列表（单例）
 */
public class ReleaseMediaList extends DataList<ReleaseMediaElement, ReleaseMediaList> {
    // 单例对象
    private static ReleaseMediaList instance;

    /**
     * Returned as live lists by getPaths/getFlags and their aliases, so callers change the shared
     * contents directly; clear() empties them, but clearElements() does not.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    private ArrayList<Boolean> selectedFlags = new ArrayList<>();

    private ReleaseMediaList() {

    }

    public ArrayList<String> getPaths() {
        return selectedPaths;
    }

    public ArrayList<Boolean> getFlags() {
        return selectedFlags;
    }

    public static ReleaseMediaList getInstance() {
        // Created on the first call and then shared by every caller, so its contents last between
        // pages until clear() or resetDraft() is called.
        if (instance == null) {
            instance = new ReleaseMediaList();
        }
        return instance;
    }

    /**
     * 清空方法
     */
    public void clear() {
        clearElements();
        if (selectedPaths != null) {
            selectedPaths.clear();
        }
        if (selectedFlags != null) {
            selectedFlags.clear();
        }
    }

    /**
     * 取出没有上传的列表
     */
    public ArrayList<ReleaseMediaElement> getUploadableElements() {
        // Builds a new list of the elements whose uploaded field is false, in list order; removing
        // from it does not change this list.
        ArrayList<ReleaseMediaElement> elements = new ArrayList<>();
        for (int i = 0; i < size(); i++) {
            if (!get(i).uploaded) {
                elements.add(get(i));
            }
        }
        return elements;
    }

    /**
     * 获取MediaList中的id列表
     */
    public ArrayList<String> getIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < size(); i++) {
            ids.add(get(i).getElementId());
        }
        return ids;
    }

    /**
     * 删除某个元素
     */
    public void removeElement(MediaElement element) {
        // Matches by element id and removes only the first match; if no id matches, nothing is
        // removed.
        for (int i = 0; i < size(); i++) {
            // 根据id判断
            if (get(i).getElementId().equals(element.getElementId())) {
                remove(i);
                break;
            }
        }
    }

    /**
     * 根据id删除图片
     */
    public void removeMedia(Media media) {
        for (int i = 0; i < size(); i++) {
            // Compares getMediaId() with media.id using == and removes only the first match.
            if (get(i).getMediaId() == media.id) {
                remove(i);
                break;
            }
        }
    }

    /**
     * 按position删除来自Camera的图片
     */
    public boolean removeCameraAt(int position) {
        boolean isDeleted = false;
        // Removes the element only if its folder name is exactly "Camera"; an empty folder name or
        // any other name leaves it and returns false.
        if (!StringUtil.isEmpty(get(position).getFolderName())) {
            if ("Camera".equals(get(position).getFolderName())) {
                remove(position);
                isDeleted = true;
            }
        }
        return isDeleted;
    }

    /**
     * 找出第一个被标记或已上传的元素
     */
    public ReleaseMediaElement findFlaggedElement() {
        // Scans in order and returns the first element that is flagged or uploaded, or null if
        // there is none.
        for (int i = 0; i < size(); i++) {
            if (get(i).isFlagged() || get(i).uploaded) {
                return get(i);
            }
        }
        return null;
    }

    /**
     * 列表非空且没有已上传的元素时可以发布
     */
    public boolean canRelease() {
        // An empty list starts as false. Example: [not uploaded, uploaded] becomes false at index
        // 1, while [not uploaded] stays true.
        boolean isCanRelease = size() > 0;
        for (int i = 0; i < size(); i++) {
            if (get(i).uploaded) {
                isCanRelease = false;
                break;
            }
        }
        return isCanRelease;
    }

    /**
     * 删除第一个被标记或已上传的元素
     */
    public void removeFlaggedElement() {
        for (int i = 0; i < size(); i++) {
            if (get(i).isFlagged() || get(i).uploaded) {
                remove(i);
                break;
            }
        }
    }

    // ---- the names the v1 publish page calls ----

    /** Empties the elements alone (clear() also empties the side lists). */
    public void clearElements() {
        // Works on the inherited backing list directly and leaves selectedPaths and selectedFlags
        // untouched.
        dataList.clear();
    }

    /** A new page's draft: nothing picked. */
    public void resetDraft() {
        clear();
    }

    public int getElementCount() {
        return size();
    }

    public ReleaseMediaElement getElement(int index) {
        return get(index);
    }

    public java.util.List<ReleaseMediaElement> getElements() {
        // Returns the backing list itself, so any change made through it changes this singleton.
        return dataList;
    }

    /** The video being published or edited: the flagged element, or null. */
    public ReleaseMediaElement getEditingVideo() {
        return findFlaggedElement();
    }

    public ReleaseMediaElement getVideo() {
        return findFlaggedElement();
    }

    public void clearEditingVideo() {
        removeFlaggedElement();
    }

    public void clearVideo() {
        removeFlaggedElement();
    }

    /** Drops the pictures (the elements not uploaded), the video stays. */
    public void clearImages() {
        ArrayList<ReleaseMediaElement> pictures = getUploadableElements();
        // Iterates backwards so removal does not shift the indices still to be visited. Elements
        // that are flagged but not uploaded are taken out of the removal set, so flagged and
        // uploaded elements both stay in the list.
        for (int i = pictures.size() - 1; i >= 0; i--) {
            if (pictures.get(i).isFlagged()) {
                pictures.remove(i);
            }
        }
        dataList.removeAll(pictures);
    }

    /** The pictures to upload (the elements not uploaded yet). */
    public int getMediaCount() {
        // Rebuilds the filtered list on each call, so the count follows the current contents.
        return getUploadableElements().size();
    }

    public int getSelectedCount() {
        return getMediaCount();
    }

    public ReleaseMediaElement getMedia(int index) {
        // The index counts only the elements that are not uploaded. Example: with [uploaded A, B,
        // C], getMedia(0) returns B rather than A.
        return getUploadableElements().get(index);
    }

    /** The compressed pictures' paths and flags, by the pictures' positions (the side lists). */
    public ArrayList<String> getCompressedPaths() {
        return getPaths();
    }

    public ArrayList<Boolean> getCompressedFlags() {
        return getFlags();
    }
}
