package com.syvelio.ui.chatkit.kpswitch.util;

import android.view.View;

/** {@link KPSwitchConflictUtil} under the names some screens use. */
public class PanelSwitchHelper extends KPSwitchConflictUtil {

    public interface OnSwitchListener extends SwitchClickListener {
        void onPanelShowing(boolean isShowing);

        void onTriggerClicked(View clickedView);

        @Override
        default void onPanelVisibilityChanged(boolean isOpen) {
            onPanelShowing(isOpen);
        }

        @Override
        default void onClickSwitch(View v) {
            onTriggerClicked(v);
        }
    }

    public static class PanelTrigger extends SubPanelAndTrigger {
        public PanelTrigger(View subPanel, View trigger) {
            super(subPanel, trigger);
        }
    }
}
