package com.cyvaza.mine.activity;

import com.cyvaza.mine.R;
import com.cyvaza.framework.view.dialog.JY_PickDialog;
import com.cyvaza.libs.framework.plist.query.PListManager;

import org.json.JSONException;

/**
 * Whether the mate must have a photo, picked on the mail limit page (table and field 135).
 */
public class MatchPhotoPickListener implements JY_PickDialog.ResultListener {

    private final ReceivedMailLimitActivity activity;

    public MatchPhotoPickListener(ReceivedMailLimitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String resultForFirst, String resultForSecond, String resultForThird) throws JSONException {
        String code = PListManager.getInstance().findKey(135, resultForFirst);
        activity.userInfo.matchCondition.photo = code;
        activity.extraParams.put("135", code);
        activity.matchPhotoText.setText(resultForFirst);
    }
}
