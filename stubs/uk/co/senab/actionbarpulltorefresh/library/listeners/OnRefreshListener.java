// Stand-in for ActionBar-PullToRefresh's listener (no registry serves the library): told, with the
// pulled view, when the user has pulled down far enough to refresh.
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {

    void onRefreshStarted(View view);
}
