package com.cyvaza.lib.square.v2.dynamicmain.callback;

public interface HomeListView {

    /**
     * onStart and onFinish bracket the work; onResult carries image URL and duration.
     */
    void onStart();

    void onResult(String imgUrl,int videoDuration);

    void onFinish();

    /** {@link #onFinish()} under the list presenter's name. */
    default void onLoadFinish() {
        onFinish();
    }
}
