package com.syvelio.ui.chatkit.kpswitch.util;

import android.view.View;

/** {@link KPSwitchConflictUtil} under the names some screens use. */
public class PanelSwitchUtil extends KPSwitchConflictUtil {

    public interface SwitchListener extends SwitchClickListener {
        void onSwitch(boolean shown);

        void onClickView(View focusView);

        @Override
        default void onPanelVisibilityChanged(boolean isOpen) {
            onSwitch(isOpen);
        }

        @Override
        default void onClickSwitch(View v) {
            onClickView(v);
        }
    }

    public static class SubPanelTrigger extends SubPanelAndTrigger {
        public SubPanelTrigger(View subPanel, View trigger) {
            super(subPanel, trigger);
        }
    }
}
