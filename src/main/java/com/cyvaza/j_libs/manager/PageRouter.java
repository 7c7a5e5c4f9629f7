package com.cyvaza.j_libs.manager;

/** {@link com.cyvaza.j_libs.router.PageRouter} under the name the profile's info tab imports. */
public class PageRouter extends com.cyvaza.j_libs.router.PageRouter {
}
