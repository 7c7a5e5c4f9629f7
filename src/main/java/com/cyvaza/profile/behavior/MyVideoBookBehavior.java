package com.cyvaza.profile.behavior;

/**
 * One's own video book list (MyVideoBookFragment): the {@link VideoBookCallback} that the loader
 * calls, under the names the list gives its states.
 */
public interface MyVideoBookBehavior extends VideoBookCallback {

    /** The user has no video books. */
    void onEmpty();

    /** The request could not reach the backend. */
    void onNetworkError();

    @Override
    default void onEmptyData() {
        onEmpty();
    }

    @Override
    default void onNoNetwork() {
        onNetworkError();
    }
}
