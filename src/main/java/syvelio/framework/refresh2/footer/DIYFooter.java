package syvelio.framework.refresh2.footer;

import android.content.Context;

import syvelio.framework.refresh2.core.RefreshFooterView;

/** The footer that pages give their own no-more-data text ({@link #noMoreText}). */
public class DIYFooter extends ClassicsFooter implements RefreshFooterView {
    /** The no-more-data text; null keeps the classic one. */
    public String noMoreText;

    public DIYFooter(Context context) {
        super(context);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (noMoreText != null) {
            noMoreDataText = noMoreText;
        }
        return super.setNoMoreData(noMoreData);
    }
}
