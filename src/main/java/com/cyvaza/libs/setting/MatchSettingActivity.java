package com.cyvaza.libs.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

/**
 * 匹配设置：设置页的"匹配"一行打开的页面；本版本的代码没有给它设置项，只有标题栏。
 */
public class MatchSettingActivity extends JYFActivityTemplate {

    private ActivityListener backClickListener = new ActivityListener() {
        @Override
        public void onViewClicked(View v) {
            if (v.getId() == R.id.banner_title_left_arrow) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setStatusBarColor(Color.WHITE);
        setContentView(R.layout.cr_top_banner_layout);
        ((TextView) findViewById(R.id.banner_title)).setText(R.string.lib_setting_match);
        findViewById(R.id.banner_title_left_arrow).setOnClickListener(backClickListener);
    }
}
