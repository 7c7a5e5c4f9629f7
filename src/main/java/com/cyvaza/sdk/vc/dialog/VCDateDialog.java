package com.cyvaza.sdk.vc.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import syvelio.mage.util.DateUtil;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.appointment.model.VCMyAppointmentModel;

/**
 * A date's detail layer of the appointment lists: the other user, the date's 15 minutes and the
 * message. A date to confirm ("toconfirmed") offers accept and refuse; any other type shows the
 * detail alone.
 */
public class VCDateDialog extends AppCompatDialog implements View.OnClickListener {

    /** The list's answer to the layer's buttons. */
    public interface OnDateActionListener {
        void onConfirm();

        void onRefuse();
    }

    private String type;
    private VCMyAppointmentModel appointment;
    private int position;
    private OnDateActionListener listener;

    public VCDateDialog(@NonNull Activity activity) {
        super(activity);
    }

    public void setData(String type, VCMyAppointmentModel appointment, int position) {
        this.type = type;
        this.appointment = appointment;
        this.position = position;
    }

    public void setOnDateActionListener(OnDateActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_vc_date_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) findViewById(R.id.tv_name)).setText(appointment.getUserName());
        ((TextView) findViewById(R.id.tv_time)).setText("约会时间：" + DateUtil.format(appointment.getAppointmentTime(), "yyyy-MM-dd HH:mm")
                + "-" + DateUtil.format(appointment.getAppointmentTime() + 900000, "HH:mm"));
        TextView messageView = findViewById(R.id.tv_msg);
        messageView.setText(appointment.getMessage());
        messageView.setVisibility(TextUtils.isEmpty(appointment.getMessage()) ? View.GONE : View.VISIBLE);
        findViewById(R.id.accept_linear).setVisibility("toconfirmed".equals(type) ? View.VISIBLE : View.GONE);
        findViewById(R.id.accept_tv).setOnClickListener(this);
        findViewById(R.id.refuse_tv).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.accept_tv) {
            listener.onConfirm();
        } else if (v.getId() == R.id.refuse_tv) {
            listener.onRefuse();
        }
    }
}
