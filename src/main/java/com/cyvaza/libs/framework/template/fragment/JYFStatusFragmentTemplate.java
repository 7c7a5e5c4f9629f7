package com.cyvaza.libs.framework.template.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import syvelio.app.base.page.PageInfo;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.layout.status.OnPageStatusListener;

/**
 * The app's fragment with status pages: a bar on top ({@link #initTopBar}), then the content
 * ({@link #createContentView}) under a {@link PageStatusLayout} that shows the empty or error page
 * the fragment makes (none when it makes none). A status page is bound each time it is shown.
 * Broadcasts the fragment registers reach {@link #onActionReceived}.
 */
public abstract class JYFStatusFragmentTemplate extends JYFFragmentTemplate implements OnPageStatusListener {

    /** Opens the page the link names (openLink), as the pages of this template call it. */
    public void handleJson(org.json.JSONObject json) {
        openLink(json);
    }

    public static final String STATUS_EMPTY = "jyf_status_empty";
    public static final String STATUS_ERROR = "jyf_status_error";

    private PageStatusLayout statusLayout;
    private FrameLayout contentContainer;

    public abstract View createContentView(PageStatusLayout statusLayout);

    public abstract View createEmptyView(PageStatusLayout statusLayout);

    public abstract View createErrorView(PageStatusLayout statusLayout);

    public abstract void bindEmptyView(String status, View view);

    public abstract void bindErrorView(String status, View view);

    /** The bar above the content; the fragment adds its views to the container. */
    public void initTopBar(FrameLayout container) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout topBar = new FrameLayout(inflater.getContext());
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initTopBar(topBar);
        FrameLayout body = new FrameLayout(inflater.getContext());
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        contentContainer = body;
        statusLayout = new PageStatusLayout(inflater.getContext());
        statusLayout.setVisibility(View.GONE);
        statusLayout.setOnPageStatusListener(this);
        View content = createContentView(statusLayout);
        // the content may have put itself into getContentContainer() already
        if (content != null && content.getParent() == null) {
            body.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        body.addView(statusLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View empty = createEmptyView(statusLayout);
        if (empty != null) {
            statusLayout.addStatusView(STATUS_EMPTY, empty);
        }
        View error = createErrorView(statusLayout);
        if (error != null) {
            statusLayout.addStatusView(STATUS_ERROR, error);
        }
        return root;
    }

    public PageStatusLayout getStatusLayout() {
        return statusLayout;
    }

    /** The container under the top bar that holds the content. */
    public FrameLayout getContentContainer() {
        return contentContainer;
    }

    public View findView(View parent, int id) {
        return parent.findViewById(id);
    }

    @Override
    public void onStatusViewShow(String status, View view) {
        if (STATUS_EMPTY.equals(status)) {
            bindEmptyView(status, view);
        } else if (STATUS_ERROR.equals(status)) {
            bindErrorView(status, view);
        }
    }

    @Override
    public void onStatusViewHide(String status, View view) {
    }

    /** The fragment's page identity for statistics. */
    public PageInfo getPageInfo() {
        return new PageInfo(getPageId(), getClass().getSimpleName(), null);
    }

    @Override
    public void onMessageReceived(String action, Intent intent) {
        onActionReceived(action, intent);
    }

    public void onActionReceived(String action, Intent intent) {
    }
}
