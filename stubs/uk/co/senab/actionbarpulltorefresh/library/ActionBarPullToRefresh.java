// Stand-in for ActionBar-PullToRefresh's setup (no registry serves the library):
// from(activity).insertLayoutInto(group) moves the group's children into the PullToRefreshLayout
// given to setup(...), which takes their place; theseChildrenArePullable names the views that a
// pull starts on; listener and options are handed to the layout.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public final class ActionBarPullToRefresh {

    private ActionBarPullToRefresh() {
    }

    public static SetupWizard from(Activity activity) {
        return new SetupWizard();
    }

    public static final class SetupWizard {
        private ViewGroup group;
        private View[] pullable = new View[0];
        private OnRefreshListener listener;
        private i options = new i();

        public SetupWizard insertLayoutInto(ViewGroup group) {
            this.group = group;
            return this;
        }

        public SetupWizard theseChildrenArePullable(View[] views) {
            pullable = views;
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            this.listener = listener;
            return this;
        }

        public SetupWizard options(i options) {
            this.options = options;
            return this;
        }

        public void setup(PullToRefreshLayout layout) {
            if (group != null) {
                while (group.getChildCount() > 0) {
                    View child = group.getChildAt(0);
                    ViewGroup.LayoutParams params = child.getLayoutParams();
                    group.removeViewAt(0);
                    layout.addView(child, params);
                }
                group.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            layout.setup(pullable, listener, options.pullFraction);
        }
    }
}
