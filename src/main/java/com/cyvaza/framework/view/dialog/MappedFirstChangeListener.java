package com.cyvaza.framework.view.dialog;

import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.framework.wheel.JYFWheelView;
import com.cyvaza.utils.ProfileUtils;

/** First column of the height range: the upper heights start at the lower one ("不限" counts as the lowest). */
class MappedFirstChangeListener extends DoubleFirstChangeListener {

    MappedFirstChangeListener(JY_PickDialog dialog, JYFWheelView secondWheel) {
        super(dialog, secondWheel);
    }

    @Override
    String[] secondItemsFor(String first) {
        return ProfileUtils.convertItems(UserJsonUtils.getHeightOptions(toInt(first, UserJsonUtils.minHeight)));
    }
}
