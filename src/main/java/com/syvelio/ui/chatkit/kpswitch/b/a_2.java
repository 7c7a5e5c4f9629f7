package com.syvelio.ui.chatkit.kpswitch.b;

import android.view.View;

import com.syvelio.ui.chatkit.kpswitch.util.KPSwitchConflictUtil;

/** {@link KPSwitchConflictUtil} under its short names: a attaches, b_2 listens, a_3 pairs a sub-panel with its trigger. */
public class a_2 extends KPSwitchConflictUtil {

    public interface b_2 extends SwitchClickListener {
        void a(boolean switchToPanel);

        void a(View view);

        @Override
        default void onPanelVisibilityChanged(boolean isOpen) {
            a(isOpen);
        }

        @Override
        default void onClickSwitch(View v) {
            a(v);
        }
    }

    public static class a_3 extends SubPanelAndTrigger {
        public a_3(View subPanel, View trigger) {
            super(subPanel, trigger);
        }
    }

    public static void a(View panelLayout, View focusView, b_2 listener, a_3... subPanelAndTriggers) {
        attach(panelLayout, focusView, listener, subPanelAndTriggers);
    }
}
