package com.cyvaza.profile.activity;

/**
 * 年龄区间：下限、上限
 */
class AgeRangePickListener extends ConditionPickListener {

    AgeRangePickListener(SetMateConditionsActivity activity) {
        super(activity);
    }

    @Override
    void pick(String first, String second) {
        activity.matchCondition.minAge = first;
        activity.matchCondition.maxAge = second;
    }
}
