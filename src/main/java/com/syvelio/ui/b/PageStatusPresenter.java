package com.syvelio.ui.b;

import android.view.View;

import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.layout.status.OnPageStatusListener;

import com.cyvaza.R;

/**
 * The status pages of a list's content view (its status layer {@code page_status_layer}, a
 * {@link PageStatusLayout} over the list): a status view registered under its name, shown alone
 * over the list, and the list shown again.
 */
public class PageStatusPresenter {

    private final PageStatusLayout layer;

    public PageStatusPresenter(View contentView) {
        layer = contentView.findViewById(R.id.page_status_layer);
    }

    /** Registers the view under the status without showing it. */
    public void addStatus(String status, View view) {
        layer.addStatusView(status, view);
    }

    /** Registers the view under the status and shows it. */
    public void showStatus(String status, View view) {
        addStatus(status, view);
        showStatus(status);
    }

    public void showStatus(String status) {
        layer.showStatus(status);
    }

    /** The status's view hidden and taken off the layer. */
    public void removeStatus(String status) {
        View view = layer.getStatusView(status);
        layer.hideStatus(status);
        if (view != null) {
            layer.removeView(view);
        }
    }

    /** The list shown again. */
    public void restoreStatus() {
        layer.hideStatus();
    }

    public void setOnPageStatusListener(OnPageStatusListener listener) {
        layer.setOnPageStatusListener(listener);
    }

    public String getCurrentStatus() {
        return layer.getCurrentStatus();
    }
}
