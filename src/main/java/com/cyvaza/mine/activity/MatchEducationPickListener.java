package com.cyvaza.mine.activity;

import com.cyvaza.mine.R;
import com.cyvaza.framework.view.dialog.JY_PickDialog;
import com.cyvaza.libs.framework.plist.query.PListManager;

import org.json.JSONException;

/**
 * The mate education picked on the mail limit page (dictionary table and field 133).
 */
public class MatchEducationPickListener implements JY_PickDialog.ResultListener {

    private final ReceivedMailLimitActivity activity;

    public MatchEducationPickListener(ReceivedMailLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String resultForFirst, String resultForSecond, String resultForThird) throws JSONException {
        int code = PListManager.getInstance().findIntKey(133, resultForFirst);
        activity.userInfo.matchCondition.education = code;
        activity.extraParams.put("133", String.valueOf(code));
        activity.matchEducationText.setText(resultForFirst);
    }
}
