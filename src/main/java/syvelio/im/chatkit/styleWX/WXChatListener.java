package syvelio.im.chatkit.styleWX;

import com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil;

/**
 * While the keyboard shows, no panel trigger stays on, and the newest message stays in sight.
 */
class WXChatListener implements KeyboardUtil.OnKeyboardShowingListener
{
    private final CIM_WXTemplate template;

    WXChatListener(CIM_WXTemplate template)
    {
        this.template = template;
    }

    @Override
    public void onKeyboardShowing(boolean isShowing)
    {
        if (isShowing)
        {
            if (template.getChatController() != null)
                template.getChatController().resetTriggers();
            template.scrollToLatest();
        }
    }
}
