package com.cyvaza.common.live.sdk.middleware.trigger.presenter;

import android.view.View;
import android.widget.LinearLayout;

import com.cyvaza.common.live.protocol.events.LiveEvent;
import com.cyvaza.common.live.sdk.base.ui.liveroom.bean.trigger.LiveRoomTrigger;
import com.cyvaza.common.live.sdk.middleware.trigger.widget.LiveTriggerView2;

import java.util.ArrayList;

/**
 * A room's trigger bar on its central presenter: fills the bar with one view per trigger, keeps
 * the views made, hands a click on one of them to onTriggerViewBound and room events to onEvent.
 */
public abstract class TriggerPresenterBase<P> {

    protected P centralPresenter;

    /** The trigger views of the bar, in the bar's order. */
    protected ArrayList<LiveTriggerView2> triggerViews = new ArrayList<>();

    protected View.OnClickListener triggerClickListener = this::onTriggerViewBound;

    public TriggerPresenterBase(P centralPresenter) {
        this.centralPresenter = centralPresenter;
    }

    public abstract void fillTriggerLayout();

    public abstract LiveTriggerView2 createTriggerView(LiveRoomTrigger trigger);

    public abstract LinearLayout createTriggerLayout();

    /** Returns whether the event was taken. */
    public abstract boolean onEvent(LiveEvent event);

    public abstract void onShow();

    public abstract void onHide();

    /** A trigger view was clicked. */
    public void onTriggerViewBound(View triggerView) {
    }

    /** The bar's view of the trigger with this action, or null. */
    public LiveTriggerView2 findTriggerView(int triggerAction) {
        for (LiveTriggerView2 view : triggerViews) {
            if (view.getTrigger() != null && view.getTrigger().getTriggerAction() == triggerAction) {
                return view;
            }
        }
        return null;
    }
}
