package com.welveto.lib_golink;

/**
 * The link router under the name some callers use: the same static open calls as {@link GoLink}.
 */
public class GoLinkHandler extends GoLink {
}
