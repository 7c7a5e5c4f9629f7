package com.cyvaza.framework.action;

/**
 * Sends a gift to a user, under the name and one-argument form the profile and meet rows call:
 * {@link com.cyvaza.framework.gift.GiftSendAction} with no page source.
 */
public class GiftSendAction extends com.cyvaza.framework.gift.GiftSendAction {

    public GiftSendAction(long uid) {
        super(uid, 0);
    }
}
