package syvelio.app.base.template.callback;

import syvelio.framework.lifecycle.ActivityCallback;

/**
 * Follows a fragment's lifecycle (add it with the fragment's addLifecycleListener): the fragment
 * resumed is entered, paused is left.
 */
public abstract class FragmentLifecycleListener extends ActivityCallback {

    public abstract void onEnter();

    public abstract void onLeave();

    @Override
    public void onResume() {
        onEnter();
    }

    @Override
    public void onPause() {
        onLeave();
    }
}
