package com.cyvaza.wish;

import android.app.Activity;
import android.view.View;

import syvelio.mage.jump.launcher.ActivityLauncher;

/**
 * A wish type tapped: the publish page opens for that type ("id") and the type page closes.
 */
class TypeItemClickListener implements View.OnClickListener {

    private final WishTypeActivity.WishTypeAdapter adapter;
    private final int position;

    TypeItemClickListener(WishTypeActivity.WishTypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Activity page = (Activity) v.getContext();
        ActivityLauncher.of(WishPublishActivity.class)
                .putExtra("id", adapter.types.get(position).wishType)
                .start(page);
        page.finish();
    }
}
