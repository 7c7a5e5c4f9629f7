package com.cyvaza.gallery.manager;

import com.cyvaza.gallery.bean.PhotoItem;

import java.util.ArrayList;

/**
 * 本次选图已选中的图片，按选中的先后排列；同一路径的图片只记一次
 */
public class SelectionManager {

    private static final ArrayList<PhotoItem> selected = new ArrayList<>();

    public static synchronized void addItem(PhotoItem item) {
        remove(item);
        selected.add(item);
    }

    public static synchronized void remove(PhotoItem item) {
        for (int i = selected.size() - 1; i >= 0; i--) {
            String path = selected.get(i).getPath();
            if (path == null ? item.getPath() == null : path.equals(item.getPath())) {
                selected.remove(i);
            }
        }
    }

    public static synchronized void clearSelection() {
        selected.clear();
    }

    /**
     * 已选图片的副本，之后的选择变化不影响它
     */
    public static synchronized ArrayList<PhotoItem> getSelected() {
        return new ArrayList<>(selected);
    }

    public static int getCount() {
        return getSelectedCount();
    }

    public static ArrayList<PhotoItem> getSelectedList() {
        return getSelected();
    }

    /** getSelected, under the name the gallery pages call. */
    public static synchronized ArrayList<PhotoItem> getItems() {
        return getSelected();
    }

    public static synchronized int getSelectedCount() {
        return selected.size();
    }
}
