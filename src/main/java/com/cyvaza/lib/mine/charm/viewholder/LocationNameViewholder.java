/*
 * Shows one location name in the select-location list and passes a tap on it to
 * SelectLocationActivity.onLocationSelected with the row's adapter position.
 */
package com.cyvaza.lib.mine.charm.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.charm.activity.SelectLocationActivity;
import com.cyvaza.lib.mine.charm.bean.SelectLocationBean;

public class LocationNameViewholder extends MageViewHolderForActivity<SelectLocationActivity, SelectLocationBean> implements View.OnClickListener {

    // 绑定布局
    public static int LAYOUT_ID = R.layout.jy_mine_charm_item_location_name;

    // 控件
    private TextView tvName;

    public LocationNameViewholder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void loadData() {
        tvName.setText(getData().name);
    }

    @Override
    public void findViews() {
        tvName = findViewById(R.id.tv_name);
        // The holder itself is the listener, so onClick tells views apart by id.
        tvName.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_name) {
            // The position is read at click time, so it reflects where the row sits when tapped,
            // not where it was when bound.
            getActivity().onLocationSelected(getAdapterPosition());
        }
    }
}
