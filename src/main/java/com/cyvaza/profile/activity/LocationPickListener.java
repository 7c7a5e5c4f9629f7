package com.cyvaza.profile.activity;

import com.cyvaza.libs.framework.plist.query.PListManager;

/**
 * 心仪地区：省、市的名字换成代码
 */
class LocationPickListener extends ConditionPickListener {

    LocationPickListener(SetMateConditionsActivity activity) {
        super(activity);
    }

    @Override
    void pick(String first, String second) {
        activity.matchCondition.province = PListManager.getInstance().findKey(100, first);
        activity.matchCondition.city = PListManager.getInstance().findKey(101, second);
    }
}
