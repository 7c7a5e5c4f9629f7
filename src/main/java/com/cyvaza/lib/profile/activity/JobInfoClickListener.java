package com.cyvaza.lib.profile.activity;

import android.view.View;

import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.listener.ClickListener;

/**
 * The clicks of {@link ShowJobInfoActivity}: its title bar's back arrow closes it.
 */
public class JobInfoClickListener extends ClickListener {
    private final ShowJobInfoActivity activity;

    public JobInfoClickListener(ShowJobInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.banner_title_left_arrow) {
            activity.finish();
        }
    }
}
