package syvelio.framework.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The base of the pull-to-refresh headers: a view placed above the content of a
 * {@link MageRefreshContent}, told of each step of the pull. Subclasses draw those steps.
 */
public class MageRefreshHeader extends FrameLayout implements MageRefreshUIHandler {
    public MageRefreshHeader(Context context) {
        this(context, null);
    }

    public MageRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MageRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onUIReset(MageRefreshContent frame) {
    }

    @Override
    public void onUIRefreshPrepare(MageRefreshContent frame) {
    }

    @Override
    public void onUIRefreshBegin(MageRefreshContent frame) {
    }

    @Override
    public void onUIRefreshComplete(MageRefreshContent frame) {
    }

    @Override
    public void onUIPositionChange(MageRefreshContent frame, boolean underTouch, int offset, int offsetToRefresh) {
    }
}
