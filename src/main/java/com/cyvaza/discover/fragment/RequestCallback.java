package com.cyvaza.discover.fragment;

import syvelio.interceptor.listener.LibLayerListener;

/**
 * The layer the backend sent on the meet page: shown from its creation; the page acts again
 * once the layer is dismissed.
 */
class RequestCallback implements LibLayerListener {

    private final MeetUserFragment fragment;

    RequestCallback(MeetUserFragment fragment) {
        this.fragment = fragment;
        fragment.isInProgress = true;
    }
}
