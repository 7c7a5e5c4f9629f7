// Stand-in for ActionBar-PullToRefresh's setup (ActionBarPullToRefresh) under its shortened names
// (no registry serves the library): a_2.a(activity) starts the set-up, whose a(...) steps hand on
// to ActionBarPullToRefresh.SetupWizard's insertLayoutInto, theseChildrenArePullable, listener,
// options and setup.
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public final class a_2 {

    private a_2() {
    }

    public static Wizard a(Activity activity) {
        return new Wizard(ActionBarPullToRefresh.from(activity));
    }

    public static final class Wizard {

        private final ActionBarPullToRefresh.SetupWizard wizard;

        Wizard(ActionBarPullToRefresh.SetupWizard wizard) {
            this.wizard = wizard;
        }

        public Wizard a(ViewGroup group) {
            wizard.insertLayoutInto(group);
            return this;
        }

        public Wizard a(View[] pullable) {
            wizard.theseChildrenArePullable(pullable);
            return this;
        }

        public Wizard a(OnRefreshListener listener) {
            wizard.listener(listener);
            return this;
        }

        public Wizard a(i options) {
            wizard.options(options);
            return this;
        }

        public void a(PullToRefreshLayout layout) {
            wizard.setup(layout);
        }
    }
}
