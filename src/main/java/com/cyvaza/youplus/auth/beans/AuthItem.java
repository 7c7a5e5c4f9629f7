package com.cyvaza.youplus.auth.beans;

/**
 * One row of another user's verified information (AuthListActivity's grid): its icon, title,
 * value (a text, or the sesame score as a number) and status.
 */
public class AuthItem {

    public int iconRes;
    public String title;
    public Object value;
    public int status;
}
