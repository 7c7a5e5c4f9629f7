/*
 * Shows one selectable user in the reminder picker: avatar, a name colored by status, and a
 * checkbox image. Tapping the checkbox asks the hosting activity to toggle that position's
 * selection. loadData then draws the selected flag from the data, so the activity owns the
 * selection state. Tapping the avatar opens that user's profile.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.reminder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.RoundedImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.activity.SelectReminderActivity;
import com.cyvaza.lib.square.v1.dynamic.bean.ReminderInfo;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;

/**
 * 选择提醒的用户
 */

public class ReminderUserViewholder extends MageViewHolderForActivity<SelectReminderActivity, ReminderInfo> implements View.OnClickListener {
    public static int LAYOUT_ID = R.layout.lib_square_item_select_reminder;

    private RoundedImageView iv_avatar;
    private TextView tv_name;
    private ImageView bt_select;

    public ReminderUserViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {

        //加载头像
        loadImage(iv_avatar, getData().avatar);

        // Status 1 draws the name in the red tint, and any other status in the other color.
        if (getData().status == 1) {
            tv_name.setTextColor(getActivity().getResources().getColor(R.color.lib_txvideo_colorTintRed));
        } else {
            tv_name.setTextColor(getActivity().getResources().getColor(R.color.cr_color_99));
        }

        tv_name.setText(getData().nickname);

        // Set again on every bind. It reads getData() when tapped, so it opens the user currently
        // bound, passing the entry's from value as source.
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherInfoNavigator.openOtherInfo(getActivity(), getData().uid, getData().from);
            }
        });


        // Each branch sets both the image and the selected flag, so a recycled row drops its prior
        // state.
        if (getData().selected) {
            bt_select.setImageResource(R.drawable.lib_square_report_chx_selected);
            bt_select.setSelected(true);
        } else {
            bt_select.setImageResource(R.drawable.lib_square_report_chx_normal);
            bt_select.setSelected(false);
        }

    }


    @Override
    public void findViews() {
        iv_avatar = findViewById(R.id.iv_avatar);
        tv_name = findViewById(R.id.tv_name);
        bt_select = findViewById(R.id.image_select);
        bt_select.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_select) {
            getActivity().toggleSelection(getAdapterPosition());
        }
    }
}
