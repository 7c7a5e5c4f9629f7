/*
 * Public-field record of a label, an int type and a priority that defaults to 0.
 */
package com.cyvaza.lib.profile.bean;

public class ProfileOption {

    public String label;

    public int type;

    public int priority = 0;
}
