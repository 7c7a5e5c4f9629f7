/*
 * Shows approved property information as read-only text. The house record supplies a name and an
 * address, and the car record supplies an owner and a type. Both records come as
 * JYFAuthServiceBean extras named "propertyAuth" and "carAuth". On a fresh start both are read
 * from the Intent. On a restored start the page finishes unless both fields are already set;
 * onSaveData and onRestoreData add nothing beyond their superclass calls. The back arrow only
 * finishes the page.
 */
package com.cyvaza.lib.profile.activity.auth;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.jump.JumpParams;

import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.beans.JYFAuthServiceBean;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

/**
 * 已认证的财产信息页面
 */
public class AuthedPropertyInfoActivity extends JYFActivityTemplate {

    private TextView nameText;
    private TextView addressText;
    private TextView carOwnerText;
    private TextView typeText;
    private JYFAuthServiceBean propertyAuth;
    private JYFAuthServiceBean carAuth;
    private ActivityListener finishListener = new ActivityListener() {
        @Override
        public void onViewClick(View view) {
            finish();
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs before setContentView, so a restore that finishes never inflates the
        // layout or reads the beans.
        if (isRestored()) {
            if (propertyAuth == null || carAuth == null) {
                finish();
                return;
            }
        } else {
            // Both extras are required: the text setting below dereferences each bean without a
            // null check.
            propertyAuth = ((JYFAuthServiceBean) JumpParams.getSerializable("propertyAuth", getIntent()));
            carAuth = ((JYFAuthServiceBean) JumpParams.getSerializable("carAuth", getIntent()));
        }
        setContentView(R.layout.lib_profile_activity_show_property_info);
        initBanner();
        initStatusBar();
        setStatusBarColor(getResColor(R.color.whiteColor));
        // 初始化View
        nameText = (TextView) findViewById(R.id.tv_name);
        addressText = (TextView) findViewById(R.id.tv_address);
        carOwnerText = (TextView) findViewById(R.id.tv_car_owner);
        typeText = (TextView) findViewById(R.id.tv_type);
        // 加载数据
        nameText.setText(propertyAuth.name);
        addressText.setText(propertyAuth.detail);
        carOwnerText.setText(carAuth.name);
        typeText.setText(carAuth.detail);
    }

    /**
     * 初始化Banner
     */
    private void initBanner() {
        // 左侧返回按钮
        ((ImageView) findViewById(R.id.banner_title_left_arrow)).setOnClickListener(finishListener);
        // Banner标题
        ((TextView) findViewById(R.id.banner_title)).setText("财产信息");
    }

    @Override
    public void onRestoreData(Bundle savedInstanceState) {
        super.onRestoreData(savedInstanceState);
    }

    @Override
    public void onSaveData(Bundle outState) {
        super.onSaveData(outState);
    }
}
