package com.cyvaza.profile.activity;

import com.cyvaza.libs.framework.plist.query.PListManager;

/**
 * 婚姻状况：名字换成代码
 */
class MarriagePickListener extends ConditionPickListener {

    MarriagePickListener(SetMateConditionsActivity activity) {
        super(activity);
    }

    @Override
    void pick(String first, String second) {
        activity.matchCondition.marriage = PListManager.getInstance().findIntKey(132, first);
    }
}
