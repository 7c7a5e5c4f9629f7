package com.cyvaza.youplus.callbacks;

import android.content.Context;

import com.cyvaza.youplus.model.MomentFilterSetting;

/**
 * The moment page as its presenter sees it: the filter picked in the popup, and the red point of
 * its message icon.
 */
public interface FilterPickListener {

    Context getContext();

    void onFilterPicked(MomentFilterSetting setting);

    void setMessageRedPoint(boolean isRed);
}
