package com.cyvaza.match.ui.match.card;

import com.cyvaza.match.ui.match.callback.CardStackListener;

import syvelio.framework.fragment.MageFragment;

/**
 * Sends the love encouragement from the card page: the request is SayHiHelper's.
 */
public class LoveEncouragePresenter {

    private final SayHiHelper helper;

    public LoveEncouragePresenter(CardStackListener listener) {
        helper = new SayHiHelper(listener);
    }

    public void request(MageFragment fragment, String src, String pageId, String eventId) {
        helper.sayHi(fragment, src, pageId, eventId);
    }
}
