package com.cyvaza.common.live.sdk.middleware.trigger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;

import syvelio.mage.utils.DensityUtil;

/**
 * A button of a room's trigger bar: shows its trigger's icon (none for -1) and selected state, in
 * the trigger's size, margins (dp) and gravity within the bar.
 */
public class LiveTriggerView2 extends ImageView {

    private LiveRoomTrigger trigger;

    public LiveTriggerView2(Context context) {
        super(context);
    }

    public LiveTriggerView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomTrigger getTrigger() {
        return trigger;
    }

    public void setTrigger(LiveRoomTrigger trigger) {
        this.trigger = trigger;
        Context context = getContext();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                DensityUtil.dpToPx(context, trigger.getWidth()), DensityUtil.dpToPx(context, trigger.getHeight()));
        lp.setMargins(DensityUtil.dpToPx(context, trigger.getMarginLeft()), DensityUtil.dpToPx(context, trigger.getMarginTop()),
                DensityUtil.dpToPx(context, trigger.getMarginRight()), DensityUtil.dpToPx(context, trigger.getMarginBottom()));
        lp.gravity = trigger.getGravity();
        setLayoutParams(lp);
        if (trigger.getIconResource() != -1) {
            setImageResource(trigger.getIconResource());
        }
        setSelected(trigger.isSelected());
    }
}
