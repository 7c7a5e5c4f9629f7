package syvelio.app.base.template.comment;

import android.view.View;

/** A sub panel under the name the publishing template uses. */
public class SubPanelItem extends SubPanel {

    public SubPanelItem(View panelView, View triggerView) {
        super(panelView, triggerView);
    }
}
