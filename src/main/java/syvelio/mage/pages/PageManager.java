package syvelio.mage.pages;

import android.content.Context;
import android.content.Intent;

import syvelio.mage.jump.JumpRoutes;
import syvelio.mage.pages.beans.Page;

/**
 * Finds the app's pages by name: a jump name or page code of the route table
 * ({@link JumpRoutes}), or the full name of a page class (activity or fragment). An unknown name
 * gives null.
 */
public class PageManager {

    private static final PageManager INSTANCE = new PageManager();

    public static PageManager getInstance() {
        return INSTANCE;
    }

    public Page getPage(String name) {
        if (name == null || name.length() == 0) {
            return null;
        }
        String className = JumpRoutes.getClassName(name);
        if (className != null) {
            return new Page(name, className, name);
        }
        if (name.indexOf('.') > 0) {
            String simpleName = name.substring(name.lastIndexOf('.') + 1);
            return new Page(simpleName, name, simpleName);
        }
        return null;
    }

    /** The page a class shows, by the class's full name. */
    public Page findPage(String className) {
        return getPage(className);
    }

    /** Opens the page of a page code with the extras given; false when the code is unknown. */
    public boolean startPage(Context context, int pageCode, Intent extras) {
        Intent intent = JumpRoutes.intent(context, String.valueOf(pageCode));
        if (intent == null) {
            return false;
        }
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        return JumpRoutes.start(context, intent);
    }
}
