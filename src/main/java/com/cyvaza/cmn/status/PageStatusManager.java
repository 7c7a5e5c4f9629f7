package com.cyvaza.cmn.status;

import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A page's status views (loading, empty, bad network ...) kept under their status names beside its
 * content view: showing a status shows its view alone and hides the content; a name with no view
 * (such as "origin") hides every status view and shows the content again.
 */
public class PageStatusManager {

    private View contentView;
    private final Map<String, View> statusViews = new LinkedHashMap<>();
    private String currentStatus;

    public PageStatusManager bindContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public PageStatusManager addStatusView(String status, View view) {
        statusViews.put(status, view);
        if (view != null && !status.equals(currentStatus)) {
            view.setVisibility(View.GONE);
        }
        return this;
    }

    public void showStatus(String status) {
        currentStatus = status;
        for (Map.Entry<String, View> entry : statusViews.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().setVisibility(entry.getKey().equals(status) ? View.VISIBLE : View.GONE);
            }
        }
        if (contentView != null) {
            contentView.setVisibility(statusViews.get(status) != null ? View.GONE : View.VISIBLE);
        }
    }
}
