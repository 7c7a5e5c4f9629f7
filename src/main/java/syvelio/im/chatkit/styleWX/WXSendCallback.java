package syvelio.im.chatkit.styleWX;

import android.view.View;

import syvelio.im.chatkit.kpswitch.util.ChatViewHelper;
import syvelio.im.chatkit.widgets.CIM_TriggerView;

/**
 * A panel opened from the bar: its trigger alone is on, and the newest message stays in sight;
 * back to the keyboard, both triggers are off.
 */
class WXSendCallback implements ChatViewHelper.OnPanelSwitchListener
{
    private final CIM_WXTemplate template;

    WXSendCallback(CIM_WXTemplate template)
    {
        this.template = template;
    }

    @Override
    public void onPanelSwitched(View panel, View trigger, boolean panelShown)
    {
        template.getChatController().resetTriggers();
        if (panelShown)
        {
            ((CIM_TriggerView) trigger).trigger();
            template.scrollToLatest();
        }
    }
}
