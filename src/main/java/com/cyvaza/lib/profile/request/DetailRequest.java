package com.cyvaza.lib.profile.request;

import android.app.Activity;

import com.cyvaza.lib.profile.view.IdCardDetailView;

/**
 * The identity detail request ({@link CardIdRequest}) under the name and call the activity
 * package's detail page uses.
 */
public class DetailRequest extends CardIdRequest {

    public DetailRequest(IdCardDetailView view) {
        super(view);
    }

    public void send(Activity activity, String uid) {
        loadCardInfo(activity, uid);
    }
}
