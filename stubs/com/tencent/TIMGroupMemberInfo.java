// Stand-in for Tencent's IM SDK (TIM, no registry serves it): a small in-process IM (see TIMManager).
// A member of a group and how long it stays silenced.
package com.tencent;

public class TIMGroupMemberInfo {

    private final String user;
    private final long silenceUntil;

    TIMGroupMemberInfo(String user, long silenceUntil) {
        this.user = user;
        this.silenceUntil = silenceUntil;
    }

    /** Seconds of silence left, 0 when the member may speak. */
    public long getSilenceSeconds() {
        return Math.max(0, silenceUntil - System.currentTimeMillis() / 1000);
    }

    @Override
    public String toString() {
        return "TIMGroupMemberInfo{" + user + ", silence " + getSilenceSeconds() + "s}";
    }
}
