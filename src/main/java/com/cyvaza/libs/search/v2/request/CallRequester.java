package com.cyvaza.libs.search.v2.request;

import syvelio.framework.activity.MageActivity;

import com.cyvaza.libs.search.v2.helper.BatchLikeRequest;

/**
 * One search row's greeting: the batch greeting request ({@link BatchLikeRequest}, module
 * "search") with the one user.
 */
public class CallRequester {

    private Callback callback;

    public interface Callback extends BatchLikeRequest.RequestCallback {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** touids: {"uid":"platform"} of the user greeted. */
    public void requestCall(MageActivity activity, String touids, String pageId, String fromPageId, String eventId) {
        new BatchLikeRequest(callback).sendSearchLike(activity, touids, pageId, fromPageId, eventId);
    }
}
