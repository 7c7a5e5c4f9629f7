/*
 * Shows a country and region search screen: a title bar with a back arrow and the
 * activity_nation_code_search layout as content, with no logic beyond closing.
 */
package com.cyvaza.libs.login;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;

/**
 * 国家地区搜索
 */

public class NationCodeSearchActivity extends JYFActivityTitleContent {

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
    }

    @Override
    public void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
    }

    @Override
    public void initTitleView(FrameLayout titleContainer) {

        View topBanner = View.inflate(this, R.layout.cr_top_banner_layout_right, null);

        ImageView btnBack = topBanner.findViewById(R.id.banner_title_left_arrow);

        TextView tvTitle = topBanner.findViewById(R.id.banner_title);

        btnBack.setOnClickListener(backClickListener);

        // Uses the same banner layout as NationCodeListActivity, but the title is a fixed string
        // rather than a resource.
        tvTitle.setText("选择国家和地区");

        titleContainer.addView(topBanner);

    }

    /**
     * 子类重写该方法，在此设置内容容器的视图
     */
    @Override
    public void initContentView(FrameLayout titleContainer) {

        View contentView = View.inflate(this, R.layout.activity_nation_code_search, null);

        titleContainer.addView(contentView);

    }

    // 后退按钮的点击事件响应
    ActivityListener backClickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            // The back arrow is the only id handled; it closes the screen and returns no result.
            if (id == R.id.banner_title_left_arrow) {
                finish();
            }
        }
    };


}
