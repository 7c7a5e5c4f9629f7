package syvelio.im.chatkit.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The page's column of message list, input bar and panels (chat_message_list_root).
 */
public class CIM_MessageUiContainer extends LinearLayout
{
    public CIM_MessageUiContainer(Context context)
    {
        super(context);
    }

    public CIM_MessageUiContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
