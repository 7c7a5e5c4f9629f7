/*
 * Shows a new-version prompt built from the NewVersionInfo and InstallListener given to the
 * constructor. onCreate sets the layout and window size first, then finds the views, and only then
 * copies the version number, title and description into them, since binding needs the found views.
 * The cancel button only dismisses. The install button calls onInstall and then dismisses, so all
 * install work lives in the listener.
 */
package com.cyvaza.libs.framework.newversion;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.listener.ActivityListener;

/**
 * 新版本提示框
 */
public class NewVersionDialog extends AppCompatDialog {
    private Context context;
    private NewVersionInfo versionInfo;
    private InstallListener installListener;
    private TextView versionNumView;
    private TextView titleView;
    private TextView infoView;
    private ImageView cancelButton;
    private ImageView installButton;

    public NewVersionDialog(Context context, NewVersionInfo versionInfo, InstallListener listener) {
        super(context, R.style.cr_dialog);
        this.context = context;
        this.versionInfo = versionInfo;
        this.installListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_framework_dialog_newversion_dialog);

        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is 90% of the display width, truncated to int: a 1080 px wide display gives 972
        // px.
        p.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(false);

        initViews();
        bindData();
    }


    private void initViews() {
        versionNumView = findViewById(R.id.new_version_num);
        titleView = findViewById(R.id.new_version_title);
        infoView = findViewById(R.id.new_version_info);
        cancelButton = findViewById(R.id.new_version_cancal_bt);
        installButton = findViewById(R.id.new_version_install_bt);

        cancelButton.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });

        installButton.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The listener is called without a null check, so a non-null listener must be
                // passed whenever the install button can be pressed; it runs before dismiss.
                installListener.onInstall();
                dismiss();
            }
        });
    }

    private void bindData() {
        versionNumView.setText(versionInfo.getVersionNum());
        titleView.setText(versionInfo.getTitle());
        infoView.setText(versionInfo.getInfo());
    }

    public interface InstallListener {
        public void onInstall();
    }
}
