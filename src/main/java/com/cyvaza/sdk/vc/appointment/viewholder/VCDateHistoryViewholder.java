package com.cyvaza.sdk.vc.appointment.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.appointment.activity.VCDateHistoryActivity;
import com.cyvaza.sdk.vc.appointment.model.VCMyAppointmentModel;

/**
 * A row of the date history: the other user, the time and whether the date was confirmed; a long
 * press deletes it.
 */
public class VCDateHistoryViewholder extends MageViewHolderForActivity<Activity, VCMyAppointmentModel> {

    public static final int LAYOUT_ID = R.layout.lib_vc_item_date_history;

    private TextView nameView;
    private TextView timeView;
    private TextView statusView;

    public VCDateHistoryViewholder(@NonNull Activity context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        nameView = (TextView) findViewById(R.id.lib_flash_name_tv);
        timeView = (TextView) findViewById(R.id.lib_flash_time_tv);
        statusView = (TextView) findViewById(R.id.lib_flash_chat_duration);
    }

    @Override
    public void loadData() {
        final VCMyAppointmentModel data = getData();
        nameView.setText(data.getNickname());
        timeView.setText(data.getAppointedTime());
        statusView.setText(data.getStatus() == 2 ? "已确认" : "待确认");
        getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ((VCDateHistoryActivity) getActivity()).fetchAppointments(data.getUid(), data.getHistoryType(), getAdapterPosition());
                return true;
            }
        });
    }
}
