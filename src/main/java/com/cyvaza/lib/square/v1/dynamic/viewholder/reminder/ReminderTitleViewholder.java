/*
 * Shows a section title in the reminder picker list, filling the single text view found in
 * findViews from the entry's content.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.reminder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.activity.SelectReminderActivity;
import com.cyvaza.lib.square.v1.dynamic.bean.ReminderInfo;

public class ReminderTitleViewholder extends MageViewHolderForActivity<SelectReminderActivity, ReminderInfo> {
    public static int LAYOUT_ID = R.layout.lib_square_item_select_reminder_title;

    private TextView tv_title;


    public ReminderTitleViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        // The content "+" is a marker: it shows the localized close text from resources instead of
        // a literal plus. Any other content is shown as is.
        if (getData().content.equals("+")) {
            tv_title.setText(getString(R.string.lib_square_dynamic_select_reminder_close));
        } else {
            tv_title.setText(getData().content);
        }
    }

    @Override
    public void findViews() {
        tv_title = findViewById(R.id.txt_1);
    }

}
