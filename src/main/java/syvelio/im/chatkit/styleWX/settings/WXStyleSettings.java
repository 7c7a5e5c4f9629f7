package syvelio.im.chatkit.styleWX.settings;

import syvelio.im.chatkit.settings.ChatSettings;
import syvelio.im.chatkit.template.activities.CIM_ChatBaseActivity;

/**
 * The WX style's settings.
 */
public class WXStyleSettings extends ChatSettings<WXStyleSettings>
{
    public WXStyleSettings(CIM_ChatBaseActivity activity)
    {
        super(activity);
    }
}
