package com.cyvaza.mine.activity;

import com.cyvaza.mine.R;
import com.cyvaza.framework.view.dialog.JY_PickDialog;
import com.cyvaza.libs.framework.plist.query.PListManager;

import org.json.JSONException;

/**
 * The mate credit rating picked on the mail limit page (table and field 131).
 */
public class MatchCreditPickListener implements JY_PickDialog.ResultListener {

    private final ReceivedMailLimitActivity activity;

    public MatchCreditPickListener(ReceivedMailLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String resultForFirst, String resultForSecond, String resultForThird) throws JSONException {
        String code = PListManager.getInstance().findKey(131, resultForFirst);
        activity.userInfo.matchCondition.creditRating = code;
        activity.extraParams.put("131", code);
        activity.matchCreditText.setText(resultForFirst);
    }
}
