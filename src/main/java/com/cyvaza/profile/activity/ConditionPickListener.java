package com.cyvaza.profile.activity;

import com.cyvaza.framework.view.dialog.JY_PickDialog;

import java.util.ArrayList;

/**
 * A pick of the mate conditions page: the picked value goes into the page's condition, which is
 * shown again with the special settings selected so far.
 */
abstract class ConditionPickListener implements JY_PickDialog.ResultListener {

    final SetMateConditionsActivity activity;

    ConditionPickListener(SetMateConditionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String first, String second, String third) {
        pick(first, second);
        activity.matchCondition.specialSettings = new ArrayList<>(activity.selectedSpecialSettings);
        activity.selectedSpecialSettings.clear();
        activity.displayCondition(activity.matchCondition);
    }

    abstract void pick(String first, String second);
}
