package com.cyvaza.webbrowser.handler;

/**
 * The browser page's script handler, as the base browser holds it; the page's web view helper
 * ({@link com.cyvaza.webbrowser.helper.WebViewHelper}) is the one it creates.
 */
public class JsHandler {
}
