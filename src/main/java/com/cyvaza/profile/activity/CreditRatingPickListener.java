package com.cyvaza.profile.activity;

import com.cyvaza.libs.framework.plist.query.PListManager;

/**
 * 信用评级：名字换成代码
 */
class CreditRatingPickListener extends ConditionPickListener {

    CreditRatingPickListener(SetMateConditionsActivity activity) {
        super(activity);
    }

    @Override
    void pick(String first, String second) {
        activity.matchCondition.creditRating = PListManager.getInstance().findKey(131, first);
    }
}
