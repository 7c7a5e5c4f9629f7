package com.cyvaza.mine.activity;

import com.cyvaza.mine.R;
import com.cyvaza.framework.view.dialog.JY_PickDialog;
import com.cyvaza.libs.framework.plist.query.PListManager;

import org.json.JSONException;

/**
 * The mate province and city picked on the mail limit page (tables 100/101, fields 136/137).
 */
public class MatchLocationPickListener implements JY_PickDialog.ResultListener {

    private final ReceivedMailLimitActivity activity;

    public MatchLocationPickListener(ReceivedMailLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String resultForFirst, String resultForSecond, String resultForThird) throws JSONException {
        String province = PListManager.getInstance().findKey(100, resultForFirst);
        String city = PListManager.getInstance().findKey(101, resultForSecond);
        activity.userInfo.matchCondition.province = province;
        activity.userInfo.matchCondition.city = city;
        activity.extraParams.put("136", province).put("137", city);
        activity.matchLocationText.setText(resultForFirst + resultForSecond);
    }
}
