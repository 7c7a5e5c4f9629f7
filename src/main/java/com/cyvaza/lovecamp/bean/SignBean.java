/*
 * Serializable carrier for one sign-in time string, defaulting to a fixed timestamp string.
 */
package com.cyvaza.lovecamp.bean;

import java.io.Serializable;

public class SignBean implements Serializable {
    public String signTime= "2014-07-10 16:56:20";
}
