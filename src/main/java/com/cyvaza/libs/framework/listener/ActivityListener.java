package com.cyvaza.libs.framework.listener;

import android.view.View;

import com.cyvaza.libs.framework.util.ClickUtil;

/**
 * 页面中的点击监听：500ms 内的重复点击被忽略，其余交给 onViewClick
 */
public abstract class ActivityListener implements View.OnClickListener {
    private long clickInterval;
    private long lastClickTime;

    /** A click within ms of this listener's last accepted click is ignored (instead of the 500ms rule). */
    public void setClickInterval(int ms) {
        clickInterval = ms;
    }

    public void setInterval(long ms) {
        setClickInterval((int) ms);
    }

    @Override
    public void onClick(View v) {
        if (clickInterval > 0) {
            long now = System.currentTimeMillis();
            if (now - lastClickTime >= clickInterval) {
                lastClickTime = now;
                onViewClick(v);
            }
        } else if (!ClickUtil.isFastDoubleClick()) {
            onViewClick(v);
        }
    }

    public void onViewClick(View v) {
        handleClick(v);
        onSingleClick(v);
        onClickView(v);
        onViewClicked(v);
        onValidClick(v);
        performOnClick(v);
        onBackClick(v);
        onClicked(v);
    }

    /** The click, under the name the search rows and the drift bottle list override. */
    public void onClicked(View v) {
    }

    /** The click, under the name my questions' back arrow overrides. */
    public void onBackClick(View v) {
    }

    /** The click, under the name the profile's advert row overrides. */
    public void handleClick(View v) {
    }

    /** The click, under the name the profile pages and rows override. */
    public void onSingleClick(View v) {
    }

    public void onClickView(View v) {
    }

    /** The click, under the name the sesame credit screens, the moment detail's advert row and the settings pages override. */
    public void onViewClicked(View v) {
    }

    /** The click, under the name the voice monologue row overrides. */
    public void onValidClick(View v) {
    }

    /** The click, under the name the subscription pages override. */
    public void performOnClick(View v) {
    }
}
