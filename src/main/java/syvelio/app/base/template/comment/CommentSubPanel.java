package syvelio.app.base.template.comment;

import android.view.View;

/** A sub panel of the comment panel template. */
public class CommentSubPanel extends SubPanel {

    public CommentSubPanel(View panelView, View triggerView) {
        super(panelView, triggerView);
    }
}
