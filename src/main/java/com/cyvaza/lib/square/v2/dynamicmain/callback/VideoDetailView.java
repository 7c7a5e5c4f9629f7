package com.cyvaza.lib.square.v2.dynamicmain.callback;

import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState;

import java.util.ArrayList;

public interface VideoDetailView {
    /**
     * Delivers one page of items and the type of request that loaded it.
     */
    void onItemsLoaded(ArrayList<DynamicMainState> dynamicMainStates, String type);

    /** The request of that type is over, loaded or not. */
    void onLoadComplete(String type);

    // The video list presenter's names for the two.
    default void onVideoListLoaded(ArrayList<DynamicMainState> dynamicMainStates, String type) {
        onItemsLoaded(dynamicMainStates, type);
    }

    default void onLoadFinish(String type) {
        onLoadComplete(type);
    }
}
