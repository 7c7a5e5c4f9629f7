package com.cyvaza.framework.cache;

import com.cyvaza.framework.beans.PushMsgInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The push notices received by the socket in this process (visits, follows, online notices,
 * photo audits ...), newest first; a notice of the same type and sender replaces the older one.
 */
public class PushMsgCache {

    private static final List<PushMsgInfo> messages = new ArrayList<>();

    public static synchronized void add(PushMsgInfo info) {
        if (info == null) return;
        for (int i = messages.size() - 1; i >= 0; i--) {
            PushMsgInfo old = messages.get(i);
            if (old.type == info.type && old.msgId == info.msgId) messages.remove(i);
        }
        messages.add(info);
        Collections.sort(messages);
    }
}
