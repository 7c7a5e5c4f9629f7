/*
 * Gift list contract: delivers a list of received or sent gifts, a tip, or an error message.
 */
package com.cyvaza.lib.profile.callback;

import com.cyvaza.lib.profile.bean.ReceiveOrSendGift;

import java.util.ArrayList;

public interface GiftListView {
    void showGiftList(ArrayList<ReceiveOrSendGift> gifts);

    void showTip(String tip);

    void showGiftError(String error);
}
