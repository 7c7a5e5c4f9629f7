package com.cyvaza.framework.beans.user;

import java.io.Serializable;

/** A badge on a user row that opens a page: its link. */
public class LocationInfo implements Serializable {
    public String url;
}
