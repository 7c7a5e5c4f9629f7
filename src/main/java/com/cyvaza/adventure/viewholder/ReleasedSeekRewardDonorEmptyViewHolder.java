/*
 * Placeholder row whose layout is its only content: findViews and loadData do nothing, and the raw
 * base type means no bean is ever bound or read.
 */
package com.cyvaza.adventure.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.adventure.R;

public class ReleasedSeekRewardDonorEmptyViewHolder extends MageViewHolderForActivity {

    public static final int LAYOUT_ID = R.layout.item_released_seek_detail_donor_empty;

    public ReleasedSeekRewardDonorEmptyViewHolder(@NonNull Activity activity, @NonNull View rootView) {
        super(activity, rootView);
    }

    @Override
    public void findViews() {

    }

    @Override
    public void loadData() {

    }
}
