package syvelio.framework.refresh;

import android.view.View;

/** Decides whether a {@link MageRefreshContent} may be pulled, and does the refresh it starts. */
public interface MageRefreshHandler {
    /** True when the content is at its top, so that pulling down starts a refresh. */
    boolean checkCanDoRefresh(MageRefreshContent frame, View content, View header);

    void onRefreshBegin(MageRefreshContent frame);
}
