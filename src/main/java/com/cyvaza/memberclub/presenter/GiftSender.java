package com.cyvaza.memberclub.presenter;

import com.cyvaza.memberclub.interfaces.SendGiftGroupListener;

/** {@link com.cyvaza.memberclub.presenters.GiftSender} under the name the beauty list rows use. */
public class GiftSender extends com.cyvaza.memberclub.presenters.GiftSender {

    public GiftSender(SendGiftGroupListener listener) {
        super(listener);
    }
}
