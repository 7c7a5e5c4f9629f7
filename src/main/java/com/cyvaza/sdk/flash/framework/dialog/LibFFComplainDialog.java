/*
 * Report dialog shown on a fragment's activity. onCreate inflates a layout with a close icon, a
 * radio group of reasons and a submit button, and this class handles both clicks. Submit reads the
 * label of the checked reason, compares it with fixed labels and then dismisses. dismiss drops the
 * fragment reference.
 */
package com.cyvaza.sdk.flash.framework.dialog;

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

import com.cyvaza.sdk.flash.R;

/**
 * 举报对话框
 *
 */
public class LibFFComplainDialog extends AppCompatDialog implements View.OnClickListener {

    Fragment fragment;
    Button submitButton;
    private ImageView closeButton;
    private RadioGroup reasonGroup;
    private String userId;

    /**
     * Uses the fragment's activity as the context, so the fragment must be attached when the
     * dialog is built, since getActivity returns null otherwise.
     */
    public LibFFComplainDialog(@NonNull Fragment context, String userId) {
        super(context.getActivity(), R.style.lib_flash_purchasegurarddialog);
        this.fragment = context;
        this.userId = userId;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after the window is gone, so a closed dialog no longer holds the fragment.
        fragment = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_fc_complain_dialog);
        initViews();
    }

    // 绑定视图
    private void initViews() {

        closeButton = findViewById(R.id.live_room_complain_close);
        reasonGroup = findViewById(R.id.live_room_radiogroup);
        submitButton = findViewById(R.id.live_room_complain_submit);

        reasonGroup.setOnCheckedChangeListener(new ReasonCheckedListener(this));

        closeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Placed after setOnClickListener, which marks the view clickable, so the submit button
        // starts out unclickable.
        submitButton.setClickable(false);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        } else if (v == submitButton) {
            int checked = reasonGroup.getCheckedRadioButtonId();
            RadioButton view = findViewById(checked);
            // The reason is matched by its displayed text, so these comparisons depend on the
            // layout's radio button labels.
            String reason = view.getText().toString();
            if (reason.equals("广告欺骗")) {

            } else if (reason.equals("淫秽色情")) {

            } else if (reason.equals("骚扰谩骂")) {

            } else if (reason.equals("反动政治")) {

            } else if (reason.equals("其他内容")) {

            }
            dismiss();
        }
    }
}
