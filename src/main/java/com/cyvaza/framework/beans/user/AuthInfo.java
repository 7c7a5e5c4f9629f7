package com.cyvaza.framework.beans.user;

import java.io.Serializable;

/**
 * A user's verification statuses (0: not verified).
 */
public class AuthInfo implements Serializable {

    /** The ID card's status. */
    public int idCardStatus;

    /** The education and the house certificates' statuses (myhome's verification list; 2: verified). */
    public int educationStatus, estateStatus;
}
