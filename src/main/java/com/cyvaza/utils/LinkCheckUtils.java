package com.cyvaza.utils;

/** The network check under the name the chat group's input uses. */
public class LinkCheckUtils extends syvelio.mage.utils.NetworkUtil {
}
