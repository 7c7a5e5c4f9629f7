/*
 * Shows the user's certification state. onCreate reads the "isCertification" extra, which is false
 * when absent. initViews finds the views and picks the icon, status text and colour from that
 * flag. loadAuthenStatus then shows the loading view and starts a CertificationTask whose callback
 * is given this activity.
 */
package com.cyvaza.re.ui.activity.msg.video;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.re.R;
import com.cyvaza.re.net.request.CertificationTask;
import com.cyvaza.re.ui.activity.BaseActivity;

public class AuthenActivity extends BaseActivity {

    ImageView ivAuthenIcon;
    TextView tvInfoD;

    TextView tvInfoB;

    TextView tvInfoC;

    TextView tvStatus;

    /**
     * Set once in onCreate from the intent, before initViews reads it; no method here changes it
     * afterwards.
     */
    private boolean isCertified;

    private FrameLayout contentContainer;

    private void initViews() {
        // Assigned only here, so getContentContainer and getLoadingTarget return null until
        // initViews has run in onCreate.
        contentContainer = (FrameLayout) findViewById(R.id.vg_content_container);
        ivAuthenIcon = (ImageView) findViewById(R.id.iv_authen_icon);

        tvInfoD = (TextView) findViewById(R.id.tv_info_d);

        tvInfoB = (TextView) findViewById(R.id.tv_info_b);

        tvInfoC = (TextView) findViewById(R.id.tv_info_c);

        tvStatus = (TextView) findViewById(R.id.tv_authen_status);

        // The flag is read once, so icon and status text stay as chosen here unless other code
        // changes them.
        if (isCertified) {
            ivAuthenIcon.setImageResource(R.drawable.authen_success);

            tvStatus.setText(R.string.authen_status_certified);
            tvStatus.setTextColor(Color.GREEN);
        } else {
            ivAuthenIcon.setImageResource(R.drawable.nyy_graywarning);

            tvStatus.setText(R.string.authen_status_uncertified);
            tvStatus.setTextColor(Color.BLACK);
        }
    }

    private void loadAuthenStatus() {
        showLoading();

        CertificationTask certificationTask = new CertificationTask(this, new CertificationCallback(this));
        certificationTask.start();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_reveal_authen_activity);

        // Must run before initViews, whose icon and status branch reads isCertified; read later,
        // the page would show the uncertified state.
        isCertified = getIntent().getBooleanExtra("isCertification", false);
        initViews();

        loadAuthenStatus();
    }

    @Override
    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    /** The loading target: this page's, under the name it gives it. */
    @Override
    public ViewGroup getLoadingTarget() {
        return getContentContainer();
    }
}
