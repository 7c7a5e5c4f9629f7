// Stand-in for Tencent's IM SDK (TIM, no registry serves it): a small in-process IM (see TIMManager).
// A user's profile as a message carries it; this IM keeps only the identifier.
package com.tencent;

public class TIMUserProfile {

    private final String identifier;

    public TIMUserProfile(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getNickName() {
        return "";
    }

    public String getFaceUrl() {
        return "";
    }
}
