package syvelio.app.base.template.visibility;

import syvelio.app.base.template.listener.FragmentVisibilityListener;

/**
 * The fragment visibility listener under the name some fragments use.
 */
public interface VisibilityListener extends FragmentVisibilityListener {
}
