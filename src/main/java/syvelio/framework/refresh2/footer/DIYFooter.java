package syvelio.framework.refresh2.footer;

import android.content.Context;

import syvelio.framework.refresh2.core.RefreshFooterView;

/** The footer that pages give their own no-more-data text ({@link #noMoreText}). */
public class DIYFooter extends ClassicsFooter implements RefreshFooterView {
    /** The no-more-data text; null keeps the classic one. */
    public String noMoreText;
    /** {@link #noMoreText} under the name other pages set; noMoreText wins when both are set. */
    public String textNothing;

    public DIYFooter(Context context) {
        super(context);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        String text = noMoreText != null ? noMoreText : textNothing;
        if (text != null) {
            noMoreDataText = text;
        }
        return super.setNoMoreData(noMoreData);
    }

    /** The footer's text size in sp, as setTitleTextSize. */
    public DIYFooter setTextSize(float sizeSp) {
        setTitleTextSize(sizeSp);
        return this;
    }
}
