package com.cyvaza.sdk.flash.framework.dialog;

import android.widget.RadioGroup;

import com.cyvaza.sdk.flash.R;

/** A reason checked in the complain dialog makes its submit button clickable. */
class ReasonCheckedListener implements RadioGroup.OnCheckedChangeListener {

    private final LibFFComplainDialog dialog;

    ReasonCheckedListener(LibFFComplainDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        dialog.submitButton.setClickable(true);
        dialog.submitButton.setBackgroundResource(R.drawable.lib_fc_complain_submit_bg);
    }
}
