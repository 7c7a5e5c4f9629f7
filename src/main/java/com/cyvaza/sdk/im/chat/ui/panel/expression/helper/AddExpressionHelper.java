package com.cyvaza.sdk.im.chat.ui.panel.expression.helper;

import android.view.View;
import android.widget.LinearLayout;

import com.cyvaza.sdk.im.chat.ui.panel.ExpressionPanelHost;

/**
 * 标签栏旁的添加表情按钮。There is no store of expressions to add from, so the button stays
 * hidden; it takes the panel's tab colour.
 */
public class AddExpressionHelper {

    public AddExpressionHelper(ExpressionPanelHost host, LinearLayout container) {
        if (container == null) {
            return;
        }
        container.setBackgroundColor(host.getPanelStyle().getTabBackgroundColor());
        container.setVisibility(View.GONE);
    }
}
