package com.cyvaza.mine.activity;

import com.cyvaza.mine.R;
import com.cyvaza.framework.view.dialog.JY_PickDialog;

import org.json.JSONException;

/**
 * The mate age range picked on the mail limit page: kept on the user and sent on save as fields 127 and 128.
 */
public class MatchAgePickListener implements JY_PickDialog.ResultListener {

    private final ReceivedMailLimitActivity activity;

    public MatchAgePickListener(ReceivedMailLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String resultForFirst, String resultForSecond, String resultForThird) throws JSONException {
        activity.userInfo.matchCondition.ageMin = resultForFirst;
        activity.userInfo.matchCondition.ageMax = resultForSecond;
        activity.extraParams.put("127", resultForFirst).put("128", resultForSecond);
        activity.matchAgeText.setText(resultForFirst + activity.getString(R.string.jy_age) + activity.getString(R.string.jy_to)
                + resultForSecond + activity.getString(R.string.jy_age));
    }
}
