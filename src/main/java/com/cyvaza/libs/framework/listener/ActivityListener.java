package com.cyvaza.libs.framework.listener;

import android.view.View;

import com.cyvaza.libs.framework.util.ClickUtil;

/**
 * 页面中的点击监听：500ms 内的重复点击被忽略，其余交给 onViewClick
 */
public abstract class ActivityListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (!ClickUtil.isFastDoubleClick()) {
            onViewClick(v);
        }
    }

    public void onViewClick(View v) {
        handleClick(v);
    }

    /** The click, under the name the profile's advert row overrides. */
    public void handleClick(View v) {
    }
}
