/*
 * Single hook, onEmpty, signalling that there is nothing to show.
 */
package com.cyvaza.lib.profile.callback;

public interface EmptyStateView {
    void onEmpty();
}
