package syvelio.app.base.template.comment;

import android.view.View;

/**
 * A {@link SubPanel} (a panel with the bar button that toggles it) under the short name some
 * publishing screens use.
 */
public class a_2 extends SubPanel {

    public a_2(View panelView, View triggerView) {
        super(panelView, triggerView);
    }
}
