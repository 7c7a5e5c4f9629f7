/*
 * Serializable record of one user's uid, nickname and avatar strings.
 */
package com.cyvaza.vote.beans;

import java.io.Serializable;

public class VoteUidBean implements Serializable {

    public String avatar;
    public String uid;
    public String nickname;
}
