/*
 * Skeleton of a view holder bound to an Activity: the constructor passes the activity and item
 * view to the base class, and both lifecycle hooks are left empty for a real holder to fill in.
 */
package com.cyvaza.libs.framework.template.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

public class TestHolderTemplate extends MageViewHolderForActivity {

    public TestHolderTemplate(@NonNull Activity activity, @NonNull View view) {
        super(activity, view);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void loadData() {

    }
}
