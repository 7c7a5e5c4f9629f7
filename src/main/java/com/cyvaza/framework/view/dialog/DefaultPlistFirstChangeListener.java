package com.cyvaza.framework.view.dialog;

import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.wheel.JYFWheelView;
import com.cyvaza.plist.manager.PlistManager;

/** Province column: the city column gets the cities of the chosen province (table 101 under its code). */
class DefaultPlistFirstChangeListener extends LinkedColumnListener {

    DefaultPlistFirstChangeListener(JY_PickDialog dialog, String[] provinces, JYFWheelView cityWheel) {
        super(dialog, provinces, cityWheel);
    }

    @Override
    void keepSecondItems(String[] items) {
        dialog.dayItems = items;
    }

    @Override
    String[] secondItemsFor(String province) {
        String[] cities = PlistManager.getInstance().getChildNames(101, PListManager.getInstance().findKey(100, province));
        return cities;
    }
}
