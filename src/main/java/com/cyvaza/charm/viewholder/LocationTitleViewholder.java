/*
 * Section title row of the location picker. It shows the bean's title, except that the "#" title
 * is replaced by a string resource. title must not be null, since equals is called on it.
 */
package com.cyvaza.charm.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.charm.R;
import com.cyvaza.charm.bean.ChooseLocationBean;
import com.cyvaza.framework.activity.JY_Activity;

public class LocationTitleViewholder extends MageViewHolderForActivity<JY_Activity, ChooseLocationBean> {

    public static int LAYOUT_ID = R.layout.jy_charm_item_location_title;

    private TextView tv_title;

    public LocationTitleViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        tv_title = findViewById(R.id.txt_1);
    }

    @Override
    public void loadData() {

        if (getData().title.equals("#")) {
            // Only an exact "#" is replaced. Every other title is shown as it is.
            tv_title.setText(getString(R.string.jy_charm_location_city));
        } else {
            tv_title.setText(getData().title);
        }


    }
}
