package com.cyvaza.framework.view.dialog;

import com.cyvaza.libs.framework.wheel.JYFWheelView;
import com.cyvaza.utils.ProfileUtils;

/** Province column ({@link DefaultPlistFirstChangeListener}) whose city items go through ProfileUtils.convertItems. */
class PlistFirstChangeListener extends DefaultPlistFirstChangeListener {

    PlistFirstChangeListener(JY_PickDialog dialog, String[] provinces, JYFWheelView cityWheel) {
        super(dialog, provinces, cityWheel);
    }

    @Override
    String[] secondItemsFor(String province) {
        return ProfileUtils.convertItems(super.secondItemsFor(province));
    }
}
