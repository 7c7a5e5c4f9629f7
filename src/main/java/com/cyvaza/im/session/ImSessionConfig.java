package com.cyvaza.im.session;

/**
 * The IM session shared by the app's chat pages: the uid of the chat partner opened last.
 */
public class ImSessionConfig {

    public static String uid;
}
