package com.cyvaza.libs.framework.listener;

/**
 * A screen's result callback ({@link syvelio.framework.callback.ActivityCallback}) under the name the
 * login manager holds its listener.
 */
public class ActivityCallback extends syvelio.framework.callback.ActivityCallback {
}
