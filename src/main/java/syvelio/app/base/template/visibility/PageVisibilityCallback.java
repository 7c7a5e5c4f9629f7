package syvelio.app.base.template.visibility;

import androidx.fragment.app.Fragment;

/**
 * The fragment visibility callback under the name some fragments use: shown (onPageShow) and
 * hidden (onPageHide).
 */
public abstract class PageVisibilityCallback extends syvelio.app.base.template.callback.FragmentVisibilityCallback {

    public PageVisibilityCallback(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onPageInvisible() {
        onPageHide();
    }

    public void onPageHide() {
    }
}
