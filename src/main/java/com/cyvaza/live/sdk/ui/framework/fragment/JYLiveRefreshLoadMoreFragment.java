/*
 * Base for refreshable, load-more list fragments in the live UI, giving them a DIYFooter whose
 * no-more-data text comes from a string resource.
 */
package com.cyvaza.live.sdk.ui.framework.fragment;

import syvelio.app.base.template.list.ABTRefreshLoadMoreFragment;
import syvelio.framework.refresh2.api.RefreshFooter;
import syvelio.framework.refresh2.footer.DIYFooter;

import com.cyvaza.live.sdk.ui.R;

public abstract class JYLiveRefreshLoadMoreFragment extends ABTRefreshLoadMoreFragment {

    @Override
    public RefreshFooter createRefreshFooter() {
        DIYFooter footer = new DIYFooter(getContext());
        footer.noMoreDataText = getContext().getString(R.string.live_ui_refresh_foot_nothing);
        return footer;
    }
}
