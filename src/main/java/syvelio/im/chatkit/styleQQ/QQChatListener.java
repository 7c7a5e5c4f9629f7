package syvelio.im.chatkit.styleQQ;

import com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil;

/**
 * While the keyboard shows, no panel trigger stays on, and the newest message stays in sight.
 */
class QQChatListener implements KeyboardUtil.OnKeyboardShowingListener
{
    private final CIM_QQTemplate template;

    QQChatListener(CIM_QQTemplate template)
    {
        this.template = template;
    }

    @Override
    public void onKeyboardShowing(boolean isShowing)
    {
        if (isShowing)
        {
            if (template.getPanelManager() != null)
                template.getPanelManager().resetTriggers();
            template.scrollToLatest();
        }
    }
}
