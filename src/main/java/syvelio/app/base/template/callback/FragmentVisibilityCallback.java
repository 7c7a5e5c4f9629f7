package syvelio.app.base.template.callback;

import androidx.fragment.app.Fragment;

import syvelio.app.base.activities.ABActivity;
import syvelio.app.base.page.PageInfo;
import syvelio.app.base.template.listener.FragmentVisibilityListener;

/**
 * A fragment's visibility to the user, for the fragment that creates it. Becoming visible calls
 * {@link #onVisible}, which by default calls each of the visible hooks that fragments override
 * under their own names; becoming invisible likewise.
 */
public abstract class FragmentVisibilityCallback implements FragmentVisibilityListener {

    private final Fragment fragment;

    public FragmentVisibilityCallback(Fragment fragment) {
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return fragment;
    }

    @Override
    public void onVisible() {
        onFragmentVisibleToUser();
        onVisibleToUser();
        onPageVisible();
        onPageShow();
    }

    @Override
    public void onInvisible() {
        onFragmentInvisibleToUser();
        onInvisibleToUser();
        onPageInvisible();
        onPageHide();
    }

    /** The page of the screen that shows the fragment (null when that screen has none). */
    public PageInfo getHostPage() {
        return fragment.getActivity() instanceof ABActivity ? ((ABActivity) fragment.getActivity()).getPageInfo() : null;
    }

    public void onFragmentVisibleToUser() {
    }

    public void onVisibleToUser() {
    }

    public void onPageVisible() {
    }

    public void onPageShow() {
    }

    public void onFragmentInvisibleToUser() {
    }

    public void onPageInvisible() {
    }

    public void onInvisibleToUser() {
    }

    public void onPageHide() {
    }
}
