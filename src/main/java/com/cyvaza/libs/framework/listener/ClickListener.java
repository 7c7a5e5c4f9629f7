package com.cyvaza.libs.framework.listener;

/**
 * The double-tap-proof click listener ({@link ActivityListener}: a click reaches onViewClick) under
 * the name the shown-info pages of lib-profile give theirs.
 */
public abstract class ClickListener extends ActivityListener {
}
