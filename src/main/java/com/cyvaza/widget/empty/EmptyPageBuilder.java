package com.cyvaza.widget.empty;

/** The list's empty page ({@link com.cyvaza.empty.builder.EmptyPageBuilder}) under the package the newest and anonymous true words tabs name. */
public class EmptyPageBuilder extends com.cyvaza.empty.builder.EmptyPageBuilder {
}
