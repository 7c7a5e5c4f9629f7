/*
 * Base for push notices that keep their parsed PushMsgInfo in pushMsg and share one action string.
 */
package com.cyvaza.framework.sockets.protocols;

import com.cyvaza.framework.beans.PushMsgInfo;

public abstract class AbsPushProtocol extends SocketProtocol {
    public PushMsgInfo pushMsg;

    @Override
    public String getAction() {
        return "com.cyvaza.re.action.push_msg";
    }
}
