package com.cyvaza.sdk.vc.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.cyvaza.sdk.vc.R;

/**
 * The refusal layer of a date invitation: one of the reasons (lib_vc_refuse_reasons) is picked,
 * then the refusal is handed to the list with it.
 */
public class VCRefuseAppointmentDialog extends AppCompatDialog {

    /** The refusal, with the picked reason. */
    public interface OnRefuseListener {
        void onRefuse(String reason);
    }

    private String appointmentId;
    private OnRefuseListener listener;
    private RadioGroup reasonGroup;

    public VCRefuseAppointmentDialog(@NonNull Activity activity) {
        super(activity);
    }

    public void setAppointment(String appointmentId) {
        this.appointmentId = appointmentId;
    }

    public void setOnRefuseListener(OnRefuseListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_vc_refuse_appointment_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        reasonGroup = findViewById(R.id.rg_reasons);
        for (String reason : getContext().getResources().getStringArray(R.array.lib_vc_refuse_reasons)) {
            RadioButton button = new RadioButton(getContext());
            button.setId(View.generateViewId());
            button.setText(reason);
            reasonGroup.addView(button);
        }
        final View confirmView = findViewById(R.id.btn_refuse_confirm);
        confirmView.setEnabled(false);
        reasonGroup.setOnCheckedChangeListener((group, checkedId) -> confirmView.setEnabled(checkedId != View.NO_ID));
        confirmView.setOnClickListener(v -> {
            RadioButton picked = reasonGroup.findViewById(reasonGroup.getCheckedRadioButtonId());
            dismiss();
            if (listener != null && picked != null) {
                listener.onRefuse(picked.getText().toString());
            }
        });
        findViewById(R.id.btn_refuse_cancel).setOnClickListener(v -> dismiss());
        setCanceledOnTouchOutside(true);
    }
}
