package syvelio.im.chatkit.kpswitch.util;

import android.app.Activity;
import android.view.View;

import com.syvelio.ui.chatkit.kpswitch.util.KeyboardUtil;

/**
 * Keeps the panel root as tall as the soft keyboard and tells the listener when the keyboard
 * shows or hides.
 */
public class ChatPanelHelper
{
    public static void attach(Activity activity, View panelRoot, KeyboardUtil.OnKeyboardShowingListener listener)
    {
        KeyboardUtil.attach(activity, panelRoot, listener);
    }
}
