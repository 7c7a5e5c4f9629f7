package com.cyvaza.lib.profile.activity;

import android.content.Intent;
import android.view.View;

import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.listener.ClickListener;

import syvelio.framework.dialog.AlertDialogBuilder;

/**
 * The clicks of {@link ShowMaimaiInfoActivity}: the back arrow closes it; the menu offers the
 * unbinding, which opens {@link MaimaiUnbindActivity} for its result.
 */
public class MaimaiInfoClickListener extends ClickListener {
    private final ShowMaimaiInfoActivity activity;

    public MaimaiInfoClickListener(ShowMaimaiInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (id == R.id.banner_title_left_arrow) {
            activity.finish();
        } else if (id == R.id.banner_right_image) {
            String[] items = {activity.getString(R.string.lib_profile_remove_maimai)};
            AlertDialogBuilder.with(activity)
                    .setItems(items, (dialog, which) -> {
                        if (which == 0) {
                            activity.startActivityForResult(new Intent(activity, MaimaiUnbindActivity.class),
                                    ShowMaimaiInfoActivity.REQUEST_CODE_UNBIND);
                        }
                    })
                    .show();
        }
    }
}
