/*
 * Name row of the location picker. It shows the bean's name and passes taps on the name back to
 * LocationSelectedActivity as the row's adapter position. findViews sets up the click listener
 * once, and loadData only rebinds the text.
 */
package com.cyvaza.charm.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.charm.LocationSelectedActivity;
import com.cyvaza.charm.R;
import com.cyvaza.charm.bean.ChooseLocationBean;

public class LocationNameViewholder extends MageViewHolderForActivity<LocationSelectedActivity, ChooseLocationBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_charm_item_location_name;

    private TextView tvName;

    public LocationNameViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }


    @Override
    public void findViews() {
        tvName = findViewById(R.id.tv_name);
        tvName.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        tvName.setText(getData().name);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_name) {
            // The adapter position is read when the tap happens, so the activity gets the row's
            // current position and not the one it had when bound.
            getActivity().onItemClick(getAdapterPosition());
        }
    }
}
