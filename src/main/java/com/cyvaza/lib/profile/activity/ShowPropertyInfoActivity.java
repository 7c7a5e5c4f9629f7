/*
 * Shows property and car verification details from two JYFAuthServiceBean objects: the owner name
 * and address from the property record, and the owner and type from the car record. On a fresh
 * start both beans come from serializable intent extras. The back arrow is the only view with the
 * click listener, and the state callbacks only delegate to the base class.
 */
package com.cyvaza.lib.profile.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.listener.ClickListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

import syvelio.mage.intent.IntentHelper;

public class ShowPropertyInfoActivity extends JYFActivityTemplate {

    /**
     * Both beans start as empty instances. A fresh start replaces them with the intent extras, and
     * the restore check in onCreate tests these fields for null.
     */
    private JYFAuthServiceBean propertyAuth = new JYFAuthServiceBean();
    private JYFAuthServiceBean carAuth = new JYFAuthServiceBean();
    private TextView nameView;
    private TextView addressView;
    private TextView carOwnerView;
    private TextView typeView;

    private ClickListener clickListener = new PropertyInfoClickListener(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRestored()) {
            if (propertyAuth == null || carAuth == null) {
                finish();
                return;
            }
        } else {
            propertyAuth = (JYFAuthServiceBean) IntentHelper.getSerializable("propertyAuth", getIntent());
            carAuth = (JYFAuthServiceBean) IntentHelper.getSerializable("carAuth", getIntent());
        }
        setContentView(R.layout.lib_profile_activity_show_property_info);
        initTitleBar();
        setupStatusBar();
        setStatusBarColor(getColorById(R.color.whiteColor));

        nameView = (TextView) findViewById(R.id.tv_name);
        addressView = (TextView) findViewById(R.id.tv_address);
        carOwnerView = (TextView) findViewById(R.id.tv_car_owner);
        typeView = (TextView) findViewById(R.id.tv_type);

        // Each bean supplies its name and detail fields to two labels.
        nameView.setText(propertyAuth.name);
        addressView.setText(propertyAuth.detail);
        carOwnerView.setText(carAuth.name);
        typeView.setText(carAuth.detail);
    }

    private void initTitleBar() {
        ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.banner_title)).setText("财产信息");
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
    }

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
    }
}
