package syvelio.app.base.template.listener;

/**
 * Told when a fragment becomes visible to the user (resumed, selected in its pager and not hidden)
 * and when it stops being so.
 */
public interface FragmentVisibilityListener {

    void onVisible();

    void onInvisible();
}
