package com.cyvaza.libs.im.conversation;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.layout.PageStatusLayout;

import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.im.conversation.listener.UnlockedMessageListener;

/**
 * Base for conversation list fragments. Load-more is off and there is no header. The lists make
 * their view models in onActivityCreated, so the first refresh runs after it, not when the view is
 * made. Rows use a
 * vertical linear layout. Empty and error views return null, so no custom view is supplied.
 * Subclasses supply the adapter and the unlock callbacks.
 */
public abstract class BaseMsgListFragment extends JYFFragmentListTemplate implements UnlockedMessageListener {

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public boolean isAutoRefreshEnabled() {
        return false;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        startRefresh();
    }

    @Override
    public void addHeaderView(FrameLayout headerContainer) {
    }

    public abstract AdapterForFragment getAdapter();

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public View getEmptyView(PageStatusLayout emptyView) {
        return null;
    }

    @Override
    public View getErrorView(PageStatusLayout errorView) {
        return null;
    }
}
