package com.cyvaza.youplus.moment.activity;

import android.widget.PopupWindow;

import com.cyvaza.youplus.moment.fragment.MomentFragment;

/** The filter popup closed: the video list reloads with the filter the fragment holds. */
class MomentPopupDismissListener implements PopupWindow.OnDismissListener {

    private final MomentActivity activity;

    MomentPopupDismissListener(MomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        MomentFragment fragment = (MomentFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MomentFragment.TAG);
        if (fragment != null && !activity.isFinishing()) {
            fragment.reloadData();
        }
    }
}
