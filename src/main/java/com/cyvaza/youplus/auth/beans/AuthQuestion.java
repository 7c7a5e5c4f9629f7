package com.cyvaza.youplus.auth.beans;

/** The verification question that a user set in the friends helper: its id and text. */
public class AuthQuestion {

    public String id;
    public String content;
}
