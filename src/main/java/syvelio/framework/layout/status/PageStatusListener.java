package syvelio.framework.layout.status;

import android.view.View;

/** Told when a page's status view is shown or hidden. */
public interface PageStatusListener {
    void onPageStatusShown(String status, View pageStatusView);

    void onPageStatusHidden(String status, View pageStatusView);
}
