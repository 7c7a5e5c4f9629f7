/*
 * Hosts the official service screen: it inflates a layout holding a container and puts a new
 * JYLiveOfficialServiceFragment in it. That fragment does all loading and display.
 */
package com.cyvaza.live.sdk.ui.officialservice;

import android.os.Bundle;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.framework.activity.BaseActivity;

/**
 * 描述:官方服务号详情页面
 */
public class JYLiveOfficialServiceActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_ui_official_service_activity);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, new JYLiveOfficialServiceFragment())
                .commitAllowingStateLoss();
    }
}
