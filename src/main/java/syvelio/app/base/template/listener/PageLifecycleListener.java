package syvelio.app.base.template.listener;

import syvelio.framework.lifecycle.ActivityCallback;

/**
 * Follows a page's lifecycle (add it with the page's addLifecycleListener): the page shows on
 * resume ({@link #onPageShow}) and hides on pause ({@link #onPageHide}).
 */
public class PageLifecycleListener extends ActivityCallback {

    @Override
    public void onResume() {
        onPageShow();
    }

    @Override
    public void onPause() {
        onPageHide();
    }

    public void onPageShow() {
    }

    public void onPageHide() {
    }
}
