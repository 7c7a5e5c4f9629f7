/*
 * Shows one ActivityBean as a choosable entry in a list inside FateCircleActivity. findViews looks
 * up the container and the name label and registers this holder for container clicks; loadData
 * then writes the name b and sets colours from the g flag, using the select background when g is
 * set and a transparent one otherwise.
 */
package com.cyvaza.fatecircle.viewholder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.fatecircle.FateCircleActivity;
import com.cyvaza.fatecircle.R;
import com.cyvaza.framework.beans.ActivityBean;

public class ChooseActivityViewholder extends MageViewHolderForActivity<FateCircleActivity, ActivityBean>
        implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_fatecircle_item_choose_activity;

    private TextView activityName;
    private LinearLayout activityContainer;

    public ChooseActivityViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        // findViews must already have run, since both views used here are assigned only there.
        activityName.setText(getData().b);

        if(getData().g){
            activityName.setTextColor(getActivity().getResources().getColor(R.color.title_red_color));
            activityContainer.setBackgroundColor(getActivity().getResources().getColor(R.color.activity_name_bg_select_color));
        }else{
            // Both colours are set in each branch, so a reused row never keeps the selected look
            // of an earlier item.
            activityName.setTextColor(getActivity().getResources().getColor(R.color.whiteColor));
            activityContainer.setBackgroundColor(getActivity().getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public void findViews() {
        activityContainer = (LinearLayout) findViewById(R.id.ll_activity_container);
        activityName = (TextView) findViewById(R.id.tv_name);

        activityContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_activity_container) {
        }
    }
}
