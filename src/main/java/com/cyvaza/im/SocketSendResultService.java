/*
 * Receives the result of each socket message send from the NIO library and logs the task's content
 * under the "NioSocket" tag. Success and failure are handled the same way, and null tasks are
 * skipped.
 */
package com.cyvaza.im;

import syvelio.mage.log.Logger;
import syvelio.mage.nio.service.NioResultService;
import syvelio.mage.nio.task.MessageSendTask;

public class SocketSendResultService extends NioResultService {

    public static final String SEND_SUCCESS_ACTION = "com.cyvaza.abroad.chat.send.success";
    public static final String SEND_FAIL_ACTION = "com.cyvaza.abroad.chat.send.fail";

    @Override
    public void onSendFail(MessageSendTask mMessageSendTask) {
        if (mMessageSendTask != null) {
            Logger.log("NioSocket", "SocketSendResultService.sendFail:" + mMessageSendTask.getContent());
        }
    }

    @Override
    public void onSendSuccess(MessageSendTask mMessageSendTask) {
        if (mMessageSendTask != null) {
            Logger.log("NioSocket", "SocketSendResultService.sendSuccess:" + mMessageSendTask.getContent());
        }
    }

}
