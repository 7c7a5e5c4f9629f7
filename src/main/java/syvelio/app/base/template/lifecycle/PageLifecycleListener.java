package syvelio.app.base.template.lifecycle;

import syvelio.framework.lifecycle.ActivityCallback;

/**
 * Follows a page's lifecycle (add it with the page's addLifecycleListener): its resume arrives as
 * {@link #onPageResume}, its pause as {@link #onPagePause}.
 */
public class PageLifecycleListener extends ActivityCallback {

    @Override
    public void onResume() {
        onPageResume();
    }

    @Override
    public void onPause() {
        onPagePause();
    }

    public void onPageResume() {
    }

    public void onPagePause() {
    }
}
