package com.cyvaza.live.sdk.base.ui.widget.badge;

import android.content.Context;

import q.rorbin.badgeview.QBadgeView;

/**
 * The live pages' badge (the top banner's sign-in mark): the badge view of the badge library, a
 * number or a dot drawn over the view it is bound to.
 */
public class LiveBadgeView extends QBadgeView {

    public LiveBadgeView(Context context) {
        super(context);
    }
}
