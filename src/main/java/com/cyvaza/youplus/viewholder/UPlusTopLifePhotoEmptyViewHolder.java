/*
 * Placeholder cell that uses the same layout as the life-photo cell, but hides the index label,
 * binds no data and reacts to no click, because it registers no listener.
 */
package com.cyvaza.youplus.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.framework.beans.user.LifePhotoBean;
import com.cyvaza.youplus.R;

public class UPlusTopLifePhotoEmptyViewHolder extends MageViewHolderForActivity<Activity, LifePhotoBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.up_item_u_plus_top_life_photo;

    private ImageView imageView;

    public UPlusTopLifePhotoEmptyViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        // The shared layout may show the index label, so it is hidden here once when the views are
        // found.
        findViewById(R.id.tv_index).setVisibility(View.GONE);
        imageView = findViewById(R.id.image_view);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onClick(View v) {
    }
}
