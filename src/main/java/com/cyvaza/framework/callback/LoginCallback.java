package com.cyvaza.framework.callback;

/**
 * The web page's login listener (JY_JS_ThirdLogin keeps one); no caller calls a member of it.
 */
public interface LoginCallback {
}
