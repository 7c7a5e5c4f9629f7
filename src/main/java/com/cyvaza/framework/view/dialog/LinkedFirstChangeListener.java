package com.cyvaza.framework.view.dialog;

import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.framework.wheel.JYFWheelView;
import com.cyvaza.utils.ProfileUtils;

/** First column of the age range: the upper ages start at the lower one ("不限" counts as the lowest). */
class LinkedFirstChangeListener extends DoubleFirstChangeListener {

    LinkedFirstChangeListener(JY_PickDialog dialog, JYFWheelView secondWheel) {
        super(dialog, secondWheel);
    }

    @Override
    String[] secondItemsFor(String first) {
        return ProfileUtils.convertItems(UserJsonUtils.getAgeOptions(toInt(first, UserJsonUtils.minAge)));
    }
}
