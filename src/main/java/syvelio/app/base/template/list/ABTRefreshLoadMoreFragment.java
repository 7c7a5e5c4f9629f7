package syvelio.app.base.template.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.app.base.template.universal.ABUniversalFragment;

/** A fragment showing a {@link RefreshLoadMorePage}: pull down reloads, pull up loads the next page. */
public abstract class ABTRefreshLoadMoreFragment extends ABUniversalFragment implements RefreshLoadMorePage {

    private RefreshLoadMoreLayout listLayout;
    private PageStatusHandler pageStatusHandler;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listLayout = new RefreshLoadMoreLayout(inflater.getContext(), this);
        listLayout.attachAdapter(this);
        return listLayout;
    }

    /** The first load starts once the page's onActivityCreated has run, where pages make their loaders (the accurate search page). */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (isAutoRefresh()) {
            startRefresh();
        }
    }

    @Override
    public RefreshLoadMoreLayout getListLayout() {
        return listLayout;
    }
    /** The page's status pages for an empty or failed answer (the HN live lists'). */
    public void setPageStatusHandler(PageStatusHandler handler) {
        pageStatusHandler = handler;
    }

    /** The presenter's answer was empty: the handler's status page, if any. */
    public void notifyPageEmpty() {
        if (pageStatusHandler != null) {
            pageStatusHandler.onPageEmpty();
        }
    }

    /** The presenter's request failed: the handler's status page, if any. */
    public void notifyPageError() {
        if (pageStatusHandler != null) {
            pageStatusHandler.onPageError();
        }
    }
}
