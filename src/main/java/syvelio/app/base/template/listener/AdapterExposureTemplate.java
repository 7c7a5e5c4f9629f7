package syvelio.app.base.template.listener;

import syvelio.framework.lifecycle.ActivityCallback;

/**
 * Marks when a list page's items are exposed to the user: entering the page (resume) and leaving
 * it (pause).
 */
public class AdapterExposureTemplate extends ActivityCallback {

    @Override
    public void onResume() {
        onPageEnter();
    }

    @Override
    public void onPause() {
        onPageLeave();
    }

    public void onPageEnter() {
    }

    public void onPageLeave() {
    }
}
