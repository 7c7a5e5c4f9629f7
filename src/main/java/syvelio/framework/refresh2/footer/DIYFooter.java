package syvelio.framework.refresh2.footer;

import android.content.Context;

/** The footer that pages give their own no-more-data text ({@link #noMoreDataText}). */
public class DIYFooter extends ClassicsFooter {
    public DIYFooter(Context context) {
        super(context);
    }
}
