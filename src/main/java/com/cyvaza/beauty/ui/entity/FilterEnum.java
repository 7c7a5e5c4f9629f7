package com.cyvaza.beauty.ui.entity;

import com.cyvaza.beauty.core.model.BeautyFilter;
import com.cyvaza.beauty.ui.R;

import java.util.ArrayList;

/** The filters the beauty panels offer, the first being none. */
public enum FilterEnum {

    ORIGIN("origin", "原图", R.drawable.lib_txvideo_fu_filter_origin),
    FRESH("fresh", "清新", R.drawable.lib_txvideo_fu_filter_fresh),
    WARM("warm", "暖阳", R.drawable.lib_txvideo_fu_filter_warm),
    MONO("mono", "黑白", R.drawable.lib_txvideo_fu_filter_mono);

    private final String filterName;
    private final String description;
    private final int iconResId;

    FilterEnum(String filterName, String description, int iconResId) {
        this.filterName = filterName;
        this.description = description;
        this.iconResId = iconResId;
    }

    public BeautyFilter create() {
        return new BeautyFilter(filterName, 1f, description, iconResId);
    }

    public static ArrayList<BeautyFilter> getFilters() {
        ArrayList<BeautyFilter> filters = new ArrayList<>();
        for (FilterEnum filter : values()) {
            filters.add(filter.create());
        }
        return filters;
    }
}
