/*
 * Header row holder for the jy_vote_home_header layout; findViews caches its dynamic-count
 * TextView in mDynamicCount.
 */
package com.cyvaza.vote.viewholders;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.vote.R;
import com.cyvaza.vote.beans.VoteCommenBean;

public class VoteHeaderViewHolder extends MageViewHolderForActivity<Activity, VoteCommenBean> {


    /**
     * Static, so callers can get the layout to inflate for this holder without creating an
     * instance.
     */
    public static int LAYOUT_ID = R.layout.jy_vote_home_header;

    private TextView mDynamicCount;

    public VoteHeaderViewHolder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        mDynamicCount = (TextView) findViewById(R.id.vote_tv_dynamic_count);

    }

    @Override
    public void loadData() {
    }
}
