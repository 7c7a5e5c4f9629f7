/*
 * Sets its layout, hands off through EventTrackerSimple under the name "MyInfoActivity", then
 * finishes inside onCreate, so it never stays open.
 */
package com.cyvaza.profile.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.mage.intents.jump.EventTrackerSimple;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.profile.R;

public class MyHomeActivity extends JY_Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jy_my_home_activity_my_home);

        EventTrackerSimple.forName("MyInfoActivity").start(this);

        // 关闭页面
        finish();
    }

}
