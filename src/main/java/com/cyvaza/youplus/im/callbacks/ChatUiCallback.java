package com.cyvaza.youplus.im.callbacks;

import syvelio.im.chatkit.beans.fields.CIM_ChatFields;

/**
 * A long click on a message of the chat list.
 */
public interface ChatUiCallback {

    void onMessageLongClick(CIM_ChatFields chatFields);
}
