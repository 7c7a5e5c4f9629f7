package com.cyvaza.framework.beans.user;

import java.io.Serializable;

/**
 * A user's verification statuses (0: not verified).
 */
public class AuthInfo implements Serializable {

    /** The ID card's status. */
    public int idCardStatus;
}
