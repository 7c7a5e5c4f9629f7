/*
 * Shows a fixed profile screen with a white status bar and gives each of two layouts its own click
 * listener, each one built with this activity.
 */
package com.cyvaza.lib.profile.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

public class PersonalCenterSecondFloorActivity extends JYFActivityTemplate {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_profile_activity_pc_second_floor);
        setupStatusBar();
        setStatusBarColor(getColorById(R.color.whiteColor));

        findViewById(R.id.click_layout).setOnClickListener(new ClickLayoutListener(this));

        findViewById(R.id.parent_layout).setOnClickListener(new ParentLayoutListener(this));
    }
}
