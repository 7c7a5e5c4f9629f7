package com.cyvaza.libs.framework.view.expandtextview;

/**
 * The helper that the square's span click movement (SpanClickMovement) creates once and shares; its
 * callers use none of its members.
 */
public class ExpandTextHelper {
}
