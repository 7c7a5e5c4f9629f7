package com.cyvaza.sesamecredit;

import android.app.Activity;
import android.content.Intent;

/**
 * What follows a sesame credit authorisation: whether the score is shown after it, and showing it
 * (the user's own score page, which loads it).
 */
public class SesameService {

    private static final SesameService INSTANCE = new SesameService();

    private boolean displayScoreAfterCredit;

    public static SesameService getInstance() {
        return INSTANCE;
    }

    public boolean isDisplayScoreAfterCredit() {
        return displayScoreAfterCredit;
    }

    public void requestCreditInfo(Activity activity, long uid, String nickname) {
        activity.startActivity(new Intent(activity, SesameMineActivity.class).putExtra("uid", uid)
                .putExtra("toNickname", nickname));
    }
}
