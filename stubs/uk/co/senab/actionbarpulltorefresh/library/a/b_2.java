// Stand-in for ActionBar-PullToRefresh's refresh listener under its shortened name (no registry
// serves the library): the same listener as listeners.OnRefreshListener, which the layout calls.
package uk.co.senab.actionbarpulltorefresh.library.a;

import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public interface b_2 extends OnRefreshListener {
}
