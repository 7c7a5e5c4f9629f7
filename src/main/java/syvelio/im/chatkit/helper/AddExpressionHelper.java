package syvelio.im.chatkit.helper;

import android.view.View;
import android.widget.LinearLayout;

import syvelio.im.chatkit.hosts.ExpressionPanelHost;

/**
 * The add button beside the classify row. The kit holds no store of expressions to add from, so
 * the button stays hidden; it takes the panel's divider colour.
 */
public class AddExpressionHelper
{
    public AddExpressionHelper(ExpressionPanelHost host, LinearLayout addLayout)
    {
        if (addLayout == null)
            return;
        addLayout.setBackgroundColor(host.getStyleSettings().getDividerColor());
        addLayout.setVisibility(View.GONE);
    }
}
