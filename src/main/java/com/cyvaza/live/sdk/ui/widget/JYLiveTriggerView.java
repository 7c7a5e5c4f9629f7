/*
 * An ImageView that carries a trigger bean and can show a red dot badge on itself. The badge is
 * created on the first showBadge call, bound to this view, and reused after that.
 */
package com.cyvaza.live.sdk.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.cyvaza.live.sdk.ui.liveroom.beans.JYLiveRoomTrigger;
import com.cyvaza.live.sdk.ui.widget.badge.JYLiveBadgeView;

/**
 * 浮层触发器的高级ImageView
 */

public class JYLiveTriggerView extends AppCompatImageView {

    /**
     * Only stored for callers; setting it changes nothing on screen.
     */
    private JYLiveRoomTrigger trigger;
    private JYLiveBadgeView badge;

    public JYLiveTriggerView(Context context) {
        super(context);
        badge = null;
    }

    public JYLiveTriggerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        badge = null;
    }

    public JYLiveTriggerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        badge = null;
    }

    /**
     * 返回当前触发器对象
     */
    public JYLiveRoomTrigger getTrigger() {
        return trigger;
    }

    /**
     * 设置触发器对象
     */
    public void setTrigger(JYLiveRoomTrigger trigger) {
        this.trigger = trigger;
    }

    /**
     * 显示徽章
     */
    public void showBadge() {
        // Later calls only re-apply the same badge number, -1, to the existing badge.
        if (badge != null) {
            badge.setBadgeNumber(-1);
        } else {
            badge = new JYLiveBadgeView(getContext());
            badge.setBadgeGravity(Gravity.TOP | Gravity.END);
            badge.setGravityOffset(1f, 1f, true);
            badge.setBadgeBackgroundColor(0xFFFF0000);
            // The badge is bound to this whole view, so it sits at the view's top-end corner.
            badge.bindTarget(JYLiveTriggerView.this);
            badge.setBadgeNumber(-1);
        }
    }

    /**
     * 隐藏徽章
     */
    public void hideBadge() {
        // Before any showBadge there is no badge, so this does nothing.
        if (badge != null)
            badge.hide(false);
    }
}
