package com.cyvaza.mine.activity;

import com.cyvaza.mine.R;
import com.cyvaza.framework.view.dialog.JY_PickDialog;

import org.json.JSONException;

/**
 * The mate height range picked on the mail limit page: fields 129 and 130.
 */
public class MatchHeightPickListener implements JY_PickDialog.ResultListener {

    private final ReceivedMailLimitActivity activity;

    public MatchHeightPickListener(ReceivedMailLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String resultForFirst, String resultForSecond, String resultForThird) throws JSONException {
        activity.userInfo.matchCondition.heightMin = resultForFirst;
        activity.userInfo.matchCondition.heightMax = resultForSecond;
        activity.extraParams.put("129", resultForFirst).put("130", resultForSecond);
        activity.matchHeightText.setText(resultForFirst + activity.getString(R.string.jy_to) + resultForSecond
                + activity.getString(R.string.jy_height_unit));
    }
}
