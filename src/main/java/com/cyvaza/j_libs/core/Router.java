package com.cyvaza.j_libs.core;

/** The route table's router ({@link com.cyvaza.j_libs.router.Router}) under the package the web pages import. */
public class Router extends com.cyvaza.j_libs.router.Router {
}
