package syvelio.app.base.template.visibility;

import androidx.fragment.app.Fragment;

/**
 * The fragment visibility callback under the package some fragments use.
 */
public abstract class FragmentVisibilityCallback extends syvelio.app.base.template.callback.FragmentVisibilityCallback {

    public FragmentVisibilityCallback(Fragment fragment) {
        super(fragment);
    }
}
