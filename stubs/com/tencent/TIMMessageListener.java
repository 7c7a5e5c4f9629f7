// Stand-in for Tencent's IM SDK (TIM, no registry serves it): a small in-process IM (see TIMManager).
package com.tencent;

import java.util.List;

public interface TIMMessageListener {

    /** Told of new messages from other users; true stops the listeners after this one. */
    boolean onNewMessages(List<TIMMessage> msgs);
}
