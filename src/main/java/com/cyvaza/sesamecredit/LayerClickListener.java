package com.cyvaza.sesamecredit;

import android.app.Activity;
import android.view.View;

import com.cyvaza.framework.cache.UserCache;

/** The sesame layer's button: starts the authorisation for the logged-in user. */
public class LayerClickListener implements View.OnClickListener {

    private final Activity activity;

    public LayerClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SesameCredit.getInstance().setNeedResult(false).startAuth(activity, UserCache.getUid(), UserCache.getUser().nickname);
    }
}
