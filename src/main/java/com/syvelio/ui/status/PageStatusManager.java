package com.syvelio.ui.status;

import android.view.View;
import android.view.ViewGroup;

import com.cyvaza.R;

/**
 * The status manager of a page given its view: each status view (the content among them) is put
 * into the page's status container (id page_status_container, else the page view itself) and
 * shown alone by its name, as the common manager does.
 */
public class PageStatusManager extends com.cyvaza.cmn.status.PageStatusManager {

    private final ViewGroup container;

    public PageStatusManager(View page) {
        View found = page.findViewById(R.id.page_status_container);
        container = (ViewGroup) (found != null ? found : page);
    }

    public PageStatusManager addStatus(String status, View view) {
        if (view.getParent() == null) {
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        addStatusView(status, view);
        return this;
    }
}
