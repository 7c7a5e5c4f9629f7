package com.syvelio.ui.chatkit.kpswitch.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Switches the space under an input between the soft keyboard and a panel (emoji and the like).
 * A trigger's click opens the panel with its sub-panel when that is not showing, else it closes
 * the panel and brings the keyboard back; touching the input closes the panel too. The listener
 * hears of each trigger click first, then of the panel opening or closing.
 */
public class KPSwitchConflictUtil {

    public interface SwitchClickListener {
        void onPanelVisibilityChanged(boolean isOpen);

        void onClickSwitch(View v);
    }

    /** A sub-panel of the panel and the view whose click shows it. */
    public static class SubPanelAndTrigger {
        final View subPanel;
        final View trigger;

        public SubPanelAndTrigger(View subPanel, View trigger) {
            this.subPanel = subPanel;
            this.trigger = trigger;
        }
    }

    public static void attach(final View panelLayout, final View focusView, final SwitchClickListener listener,
                              final SubPanelAndTrigger... subPanelAndTriggers) {
        for (final SubPanelAndTrigger pair : subPanelAndTriggers) {
            pair.trigger.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickSwitch(v);
                    }
                    boolean toPanel = panelLayout.getVisibility() != View.VISIBLE
                            || pair.subPanel.getVisibility() != View.VISIBLE;
                    if (toPanel) {
                        for (SubPanelAndTrigger other : subPanelAndTriggers) {
                            other.subPanel.setVisibility(other == pair ? View.VISIBLE : View.GONE);
                        }
                        KeyboardUtil.hideKeyboard(focusView);
                        panelLayout.setVisibility(View.VISIBLE);
                    } else {
                        panelLayout.setVisibility(View.GONE);
                        KeyboardUtil.showKeyboard(focusView);
                    }
                    if (listener != null) {
                        listener.onPanelVisibilityChanged(toPanel);
                    }
                }
            });
        }
        focusView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && panelLayout.getVisibility() == View.VISIBLE) {
                    panelLayout.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onPanelVisibilityChanged(false);
                    }
                }
                return false;
            }
        });
    }

    public static void hidePanelAndKeyboard(View panelLayout) {
        panelLayout.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(panelLayout.getRootView().findFocus());
    }
}
