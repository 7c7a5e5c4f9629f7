package com.cyvaza.libs.search.v1.neighbor.view;

/**
 * Callbacks the nearby list screen gets after a load attempt.
 */
public interface NearbyView {

    void showError(String s);

    void onDataLoaded();

    void showFailure(String s);
}
