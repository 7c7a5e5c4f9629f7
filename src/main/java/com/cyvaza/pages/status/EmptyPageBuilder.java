package com.cyvaza.pages.status;

/**
 * A list page's status page ({@link com.cyvaza.view.status.EmptyPageBuilder}) under the name the
 * youplus follow pages use.
 */
public class EmptyPageBuilder extends com.cyvaza.view.status.EmptyPageBuilder {
}
