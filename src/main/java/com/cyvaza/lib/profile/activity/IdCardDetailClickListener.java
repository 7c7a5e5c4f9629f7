package com.cyvaza.lib.profile.activity;

import android.view.View;

import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.listener.ClickListener;

/**
 * The clicks of {@link ShowIDCardDetailActivity}: its title bar's back arrow closes it.
 */
public class IdCardDetailClickListener extends ClickListener {
    private final ShowIDCardDetailActivity activity;

    public IdCardDetailClickListener(ShowIDCardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.banner_title_left_arrow) {
            activity.finish();
        }
    }
}
