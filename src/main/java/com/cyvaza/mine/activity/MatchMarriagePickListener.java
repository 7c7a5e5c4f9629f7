package com.cyvaza.mine.activity;

import com.cyvaza.mine.R;
import com.cyvaza.framework.view.dialog.JY_PickDialog;
import com.cyvaza.libs.framework.plist.query.PListManager;

import org.json.JSONException;

/**
 * The mate marriage state picked on the mail limit page (table and field 132).
 */
public class MatchMarriagePickListener implements JY_PickDialog.ResultListener {

    private final ReceivedMailLimitActivity activity;

    public MatchMarriagePickListener(ReceivedMailLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String resultForFirst, String resultForSecond, String resultForThird) throws JSONException {
        int code = PListManager.getInstance().findIntKey(132, resultForFirst);
        activity.userInfo.matchCondition.marriage = code;
        activity.extraParams.put("132", String.valueOf(code));
        activity.matchMarriageText.setText(resultForFirst);
    }
}
