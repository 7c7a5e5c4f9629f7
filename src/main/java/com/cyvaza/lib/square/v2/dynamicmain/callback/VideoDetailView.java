package com.cyvaza.lib.square.v2.dynamicmain.callback;

import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState;

import java.util.ArrayList;

public interface VideoDetailView {
    /**
     * Delivers one page of items plus the id to request the next page with.
     */
    void onLoaded(ArrayList<DynamicMainState> dynamicMainStates, String nexPageId);

    void onError(String error);
}
