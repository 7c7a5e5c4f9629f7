/*
 * Shows a section title row of the select-location list: the row's letter, or a string resource
 * when the letter is "#".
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

public class LocationTitleViewholder extends MageViewHolderForActivity<SelectLocationActivity, SelectLocationBean> {

    // 绑定布局
    public static int LAYOUT_ID = R.layout.jy_mine_charm_item_location_title;

    // 控件
    private TextView tv_title;

    public LocationTitleViewholder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void loadData() {
        // letter must not be null, since equals is called on it. For example, "B" is shown as B,
        // while "#" shows jy_mine_charm_location_city instead.
        if (getData().letter.equals("#")) {
            tv_title.setText(getString(R.string.jy_mine_charm_location_city));
        } else {
            tv_title.setText(getData().letter);
        }
    }

    @Override
    public void findViews() {
        tv_title = findViewById(R.id.txt_1);
    }
}
