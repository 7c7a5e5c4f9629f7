package com.cyvaza.sesamecredit;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the sesame credit authorisation screen for a user.
 */
public class SesameCredit {

    private static final SesameCredit INSTANCE = new SesameCredit();

    private boolean needResult = true;

    public static SesameCredit getInstance() {
        return INSTANCE;
    }

    public SesameCredit setNeedResult(boolean needResult) {
        this.needResult = needResult;
        return this;
    }

    public void startAuth(Activity activity, long uid, String name) {
        Intent intent = new Intent().setClassName(activity, "com.cyvaza.sesamecredit.SesameCreditActivity")
                .putExtra("uid", uid).putExtra("name", name);
        if (needResult)
            activity.startActivityForResult(intent, 0);
        else
            activity.startActivity(intent);
    }
}
