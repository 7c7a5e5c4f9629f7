package syvelio.im.chatkit.styleQQ;

import android.view.View;

import syvelio.im.chatkit.kpswitch.util.ChatViewHelper;
import syvelio.im.chatkit.widgets.CIM_TriggerView;

/**
 * A panel opened from the bar: its trigger alone is on, and the newest message stays in sight;
 * back to the keyboard, every trigger is off.
 */
class QQSendCallback implements ChatViewHelper.OnPanelSwitchListener
{
    private final CIM_QQTemplate template;

    QQSendCallback(CIM_QQTemplate template)
    {
        this.template = template;
    }

    @Override
    public void onPanelSwitched(View panel, View trigger, boolean panelShown)
    {
        template.getPanelManager().resetTriggers();
        if (panelShown)
        {
            ((CIM_TriggerView) trigger).trigger();
            template.scrollToLatest();
        }
    }
}
