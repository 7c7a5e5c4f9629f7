package com.cyvaza.profile.activity;

/**
 * 身高区间：下限、上限
 */
class HeightRangePickListener extends ConditionPickListener {

    HeightRangePickListener(SetMateConditionsActivity activity) {
        super(activity);
    }

    @Override
    void pick(String first, String second) {
        activity.matchCondition.minHeight = first;
        activity.matchCondition.maxHeight = second;
    }
}
