/*
 * Notifies its implementer that sending a love encouragement succeeded.
 */
package com.cyvaza.lib.mine.love;

public interface LoveEncourageSendCallback {

    void onSendLoveEncourageSuccess();

}
