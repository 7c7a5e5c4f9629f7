package com.cyvaza.ui.empty;

/**
 * The list pages' empty page builder ({@link com.cyvaza.views.empty.EmptyPageBuilder}), under the
 * name the true words question and answer lists use.
 */
public class EmptyPageBuilder extends com.cyvaza.views.empty.EmptyPageBuilder {
}
