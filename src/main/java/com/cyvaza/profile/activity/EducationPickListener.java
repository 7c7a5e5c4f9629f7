package com.cyvaza.profile.activity;

import com.cyvaza.libs.framework.plist.query.PListManager;

/**
 * 学历：名字换成代码
 */
class EducationPickListener extends ConditionPickListener {

    EducationPickListener(SetMateConditionsActivity activity) {
        super(activity);
    }

    @Override
    void pick(String first, String second) {
        activity.matchCondition.education = PListManager.getInstance().findIntKey(133, first);
    }
}
