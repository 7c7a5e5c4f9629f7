/*
 * Binds a ReminderInfo to a title row in an activity list and shows its content as the title text.
 */
package com.cyvaza.fatecircle.viewholder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.bean.ReminderInfo;
import com.cyvaza.framework.activity.JY_Activity;

public class ReminderTitleViewholder extends MageViewHolderForActivity<JY_Activity, ReminderInfo> {
    public static int LAYOUT_ID = R.layout.jy_fatecircle_item_select_reminder_title;


    private TextView tv_title;

    public ReminderTitleViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        //"+"显示为关闭文案
        if (getData().content.equals("+")) {
            tv_title.setText(getString(R.string.jy_fatecircle_select_reminder_close));
        } else {
            tv_title.setText(getData().content);
        }
    }

    @Override
    public void findViews() {
        tv_title = (TextView) findViewById(R.id.txt_1);
    }
}
