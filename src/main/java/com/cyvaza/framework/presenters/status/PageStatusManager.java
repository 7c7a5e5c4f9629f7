package com.cyvaza.framework.presenters.status;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.layout.status.OnPageStatusListener;
import syvelio.framework.layout.status.PageStatusListener;

/**
 * The status views of a page (loading, empty, bad network ...), each under its status name, shown
 * one at a time in a layer over the page's content: a window's decor view gets the layer over its
 * content frame, any other view group over its children. {@link #release} takes the layer off.
 */
public class PageStatusManager implements OnPageStatusListener {

    private final PageStatusLayout statusLayout;
    private OnPageStatusListener onStatusListener;
    private PageStatusListener pageStatusListener;
    private com.cyvaza.framework.presenters.refresh.RefreshCallback refreshCallback;
    private EmptyStatusListener emptyStatusListener;

    public PageStatusManager(View root) {
        statusLayout = new PageStatusLayout(root.getContext());
        statusLayout.setVisibility(View.GONE);
        statusLayout.setOnPageStatusListener(this);
        View content = root.findViewById(android.R.id.content);
        ViewGroup host = content instanceof ViewGroup ? (ViewGroup) content
                : root instanceof ViewGroup ? (ViewGroup) root : null;
        if (host != null) {
            host.addView(statusLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** Puts the status views over the activity's content, where they are not there yet. */
    public void attach(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (statusLayout.getParent() == null && content != null) {
            content.addView(statusLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The same as attach: the status views are laid over the activity's content. */
    public void bind(Activity activity) {
        attach(activity);
    }

    /** The status views laid over the fragment's page, where they are not there yet. */
    public void bindFragment(androidx.fragment.app.Fragment fragment) {
        if (statusLayout.getParent() == null && fragment.getView() instanceof ViewGroup) {
            ((ViewGroup) fragment.getView()).addView(statusLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void addStatusView(String status, View view) {
        statusLayout.addStatusView(status, view);
    }

    public void addStatus(String status, View view) {
        addStatusView(status, view);
    }

    public void registerStatusView(String status, View view) {
        addStatusView(status, view);
    }

    public void setStatusView(String status, View view) {
        addStatusView(status, view);
    }

    public void setOnStatusListener(OnPageStatusListener listener) {
        onStatusListener = listener;
    }

    public void setStatusListener(EmptyStatusListener listener) {
        emptyStatusListener = listener;
    }

    public void setPageStatusListener(PageStatusListener listener) {
        pageStatusListener = listener;
    }

    /** {@link #setRefreshCallback} under the name search's online users page calls. */
    public void setListener(com.cyvaza.framework.presenters.refresh.RefreshCallback callback) {
        setRefreshCallback(callback);
    }

    /** A tap on a shown status view (empty, error) asks the callback to refresh. */
    public void setRefreshCallback(com.cyvaza.framework.presenters.refresh.RefreshCallback callback) {
        refreshCallback = callback;
    }

    public void showStatus(String status) {
        statusLayout.showStatus(status);
    }

    public void hideStatus(String status) {
        statusLayout.hideStatus(status);
    }

    public void dismissStatus(String status) {
        hideStatus(status);
    }

    /** showStatus, under the name the video book page calls. */
    public void showStatusView(String status) {
        showStatus(status);
    }

    /** hideStatus, under the name the video book page calls. */
    public void hideStatusView(String status) {
        hideStatus(status);
    }

    /** addStatusView, showStatus and hideStatus under the names the gold diamond page calls. */
    public void addStatusPage(String status, View view) {
        addStatusView(status, view);
    }

    public void showStatusPage(String status) {
        showStatus(status);
    }

    public void hideStatusPage(String status) {
        hideStatus(status);
    }

    /** Taps on the shown status view go to the listener (the search tab's "try again"). */
    public void setStatusClickListener(View.OnClickListener listener) {
        statusLayout.setOnClickListener(listener);
    }

    /** setOnStatusListener, under the name the video book page calls. */
    public void setCallback(OnPageStatusListener listener) {
        setOnStatusListener(listener);
    }

    /** The status shown now, null when the content is seen. */
    public String getCurrentStatus() {
        return statusLayout.getCurrentStatus();
    }

    public void release() {
        statusLayout.hideStatus();
        if (statusLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) statusLayout.getParent()).removeView(statusLayout);
        }
        onStatusListener = null;
        pageStatusListener = null;
        emptyStatusListener = null;
    }

    @Override
    public void onStatusViewShow(String status, View view) {
        if (refreshCallback != null && view != null) {
            view.setOnClickListener(v -> refreshCallback.onRefresh());
        }
        if (onStatusListener != null) {
            onStatusListener.onStatusViewShow(status, view);
        }
        if (pageStatusListener != null) {
            pageStatusListener.onPageStatusShown(status, view);
        }
        if (emptyStatusListener != null && status != null && status.endsWith("empty")) {
            emptyStatusListener.onEmpty();
        }
    }

    @Override
    public void onStatusViewHide(String status, View view) {
        if (onStatusListener != null) {
            onStatusListener.onStatusViewHide(status, view);
        }
        if (pageStatusListener != null) {
            pageStatusListener.onPageStatusHidden(status, view);
        }
    }
}
