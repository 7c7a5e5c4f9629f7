package com.cyvaza.profile.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import syvelio.mage.utils.DensityUtils;

/** Space after each photo of the baihe profile's life photo row. */
class LifePhotoItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    LifePhotoItemDecoration(BaiheProfileActivity activity) {
        space = DensityUtils.dp2px(activity, 5.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
    }
}
