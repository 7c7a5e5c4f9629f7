package com.cyvaza.j_libs.http;

/** {@link com.cyvaza.j_libs.router.PageRouter} under the name the new profile page imports. */
public class PageRouter extends com.cyvaza.j_libs.router.PageRouter {
}
