/*
 * Shows a report dialog with a radio group of reasons, a close icon and a submit button. The
 * submit button starts disabled and is enabled and restyled once a reason is checked. Close and
 * submit both end in dismiss, which also drops the stored fragment.
 */
package com.cyvaza.sdk.vc.framework.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;

import com.cyvaza.sdk.vc.R;

/**
 * 举报弹窗
 */

public class LibFFComplainDialog extends AppCompatDialog implements View.OnClickListener {

    private Button submitButton;

    private RadioGroup reasonGroup;

    private ImageView closeButton;

    private String reason;

    private Fragment fragment;

    public LibFFComplainDialog(@NonNull Fragment fragment, String onlineId) {
        // The fragment's activity supplies the window context, so the fragment has to be attached
        // when the dialog is built.
        super(fragment.getActivity(), R.style.lib_flash_purchasegurarddialog);
        this.fragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去标题栏
        setContentView(R.layout.lib_fc_complain_dialog);
        initViews();
    }

    private void initViews() {
        this.closeButton = findViewById(R.id.live_room_complain_close);
        this.reasonGroup = findViewById(R.id.live_room_radiogroup);
        this.submitButton = findViewById(R.id.live_room_complain_submit);;

        // Runs on every check change, not just the first, so the enable and restyle are applied
        // again each time; the drawable and color are looked up through the fragment's resources.
        reasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                submitButton.setClickable(true);
                submitButton.setBackground(fragment.getResources().getDrawable(R.drawable.lib_fc_complain_submit_bg));
                submitButton.setTextColor(fragment.getResources().getColor(R.color.lib_fc_color_ffffff));
            }
        });

        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Set after the listeners because View.setOnClickListener makes a view clickable; in the
        // other order submit would be enabled before any reason is chosen.
        submitButton.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            this.dismiss();
        } else if (v == submitButton) {
            // Submit only becomes clickable after a check change, so by the time this runs a
            // checked radio button id exists.
            RadioButton radioButton = findViewById(reasonGroup.getCheckedRadioButtonId());
            String reason = radioButton.getText().toString();
            if (!reason.equals("") && !reason.equals("")
                    && !reason.equals("") && !reason.equals("")) {
                reason.equals("");
            }
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        fragment = null;
    }
}
