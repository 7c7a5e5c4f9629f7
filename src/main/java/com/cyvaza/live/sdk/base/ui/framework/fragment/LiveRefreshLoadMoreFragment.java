package com.cyvaza.live.sdk.base.ui.framework.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.app.base.template.list.ABTRefreshLoadMoreFragment;
import syvelio.framework.refresh2.core.RefreshFooterView;
import syvelio.framework.refresh2.footer.DIYFooter;

import com.cyvaza.live.sdk.base.ui.R;

/**
 * Base for refresh and load-more lists that show the SDK's own end-of-list text in the footer.
 */
public abstract class LiveRefreshLoadMoreFragment extends ABTRefreshLoadMoreFragment {

    @Override
    public RefreshFooterView createFooter() {

        // Uses getContext(), so the footer must be created while the fragment is attached.
        DIYFooter footer = new DIYFooter(getContext());

        footer.noMoreText = getContext().getString(R.string.live_ui_base_refresh_foot_nothing);

        return footer;
    }

    /** The page's retry (its no-network page's button); none by default. */
    public void onRetry() {
    }

    /** The empty page over the list (the live lists' name; the lib-mine pages keep their own). */
    public void showNoDataView() {
        showEmptyStatus();
    }

    private Runnable loadListener;

    /** What loads the page's first rooms (the JY list's loader by entrance); without one, a refresh. */
    public void setLoadListener(Runnable loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public boolean isAutoRefresh() {
        return loadListener == null;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (loadListener != null) {
            loadListener.run();
        }
    }

    /** The end-of-list text under the rows (the JY channel page's name). */
    public void addBottomView(boolean show) {
        setNoMoreData(show);
    }
}
