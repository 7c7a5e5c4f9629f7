// Stand-in for Yalantis' Phoenix pull-to-refresh layout (no registry serves it): it is the served
// support library's SwipeRefreshLayout (pull down on the content, the listener's onRefresh, then
// setRefreshing(false)), shown with that layout's own spinner. a() tells whether it is refreshing
// (its callers stop the refresh when it is); setRefreshStyle keeps the given header view, which
// the spinner stands in for. OnRefreshListener is the SwipeRefreshLayout listener, so a caller may
// give either.
package com.yalantis.phoenix;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

public class PullToRefreshView extends SwipeRefreshLayout {

    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }

    private View refreshStyle;

    public PullToRefreshView(Context context) {
        super(context);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshStyle(View styleView) {
        refreshStyle = styleView;
    }

    public View getRefreshStyle() {
        return refreshStyle;
    }

    public boolean a() {
        return isRefreshing();
    }
}
