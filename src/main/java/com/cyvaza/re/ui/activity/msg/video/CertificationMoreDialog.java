package com.cyvaza.re.ui.activity.msg.video;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.cyvaza.re.R;

/** How the video certification works (the certification page's "more"): closed by its button. */
public class CertificationMoreDialog extends Dialog {

    public CertificationMoreDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_cert_more);
        findViewById(R.id.button_cert_more_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
