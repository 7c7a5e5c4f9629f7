package syvelio.app.base.template.comment;

import android.view.View;

/** A panel shown below an input in place of the keyboard (expressions, gallery...), and the button that opens it. */
public class SubPanel {

    private final View panelView;
    private final View triggerView;

    public SubPanel(View panelView, View triggerView) {
        this.panelView = panelView;
        this.triggerView = triggerView;
    }

    public View getPanelView() {
        return panelView;
    }

    public View getTriggerView() {
        return triggerView;
    }
}
