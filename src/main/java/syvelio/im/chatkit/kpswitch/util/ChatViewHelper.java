package syvelio.im.chatkit.kpswitch.util;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil;

/**
 * Switches between the soft keyboard and the panels under the input bar: a trigger opens its
 * panel in the panel root (hiding the keyboard and the other panels), a second click goes back to
 * the keyboard, and a touch on the input box shows the keyboard again.
 */
public class ChatViewHelper
{
    /**
     * A panel with the trigger that opens it.
     */
    public static class PanelTriggerPair
    {
        final View panel;

        final View trigger;

        public PanelTriggerPair(View panel, View trigger)
        {
            this.panel = panel;
            this.trigger = trigger;
        }
    }

    /**
     * Told when a trigger switched: its panel opened (true) or the keyboard came back (false).
     */
    public interface OnPanelSwitchListener
    {
        void onPanelSwitched(View panel, View trigger, boolean panelShown);
    }

    public static void attach(final ViewGroup panelRoot, final View inputView,
                              final OnPanelSwitchListener listener, final PanelTriggerPair... pairs)
    {
        for (final PanelTriggerPair pair : pairs)
        {
            if (pair.trigger == null || pair.panel == null)
                continue;
            pair.trigger.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    boolean show = panelRoot.getVisibility() != View.VISIBLE
                            || pair.panel.getVisibility() != View.VISIBLE;
                    if (show)
                    {
                        for (PanelTriggerPair other : pairs)
                            if (other.panel != null)
                                other.panel.setVisibility(other == pair ? View.VISIBLE : View.GONE);
                        KeyboardUtil.hideKeyboard(inputView);
                        panelRoot.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        panelRoot.setVisibility(View.GONE);
                        KeyboardUtil.showKeyboard(inputView);
                    }
                    if (listener != null)
                        listener.onPanelSwitched(pair.panel, pair.trigger, show);
                }
            });
        }
        if (inputView != null)
        {
            inputView.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if (event.getAction() == MotionEvent.ACTION_UP)
                        panelRoot.setVisibility(View.GONE);
                    return false;
                }
            });
            inputView.setOnFocusChangeListener(new View.OnFocusChangeListener()
            {
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    if (hasFocus)
                        panelRoot.setVisibility(View.GONE);
                }
            });
        }
    }

    public static void hidePanelAndKeyboard(View panelRoot)
    {
        panelRoot.setVisibility(View.GONE);
        View focus = panelRoot.getRootView().findFocus();
        if (focus != null)
            KeyboardUtil.hideKeyboard(focus);
    }
}
