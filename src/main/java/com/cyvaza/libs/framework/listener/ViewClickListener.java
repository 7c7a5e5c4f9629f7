package com.cyvaza.libs.framework.listener;

/**
 * The double-tap-proof click listener ({@link ActivityListener}: a click reaches onViewClick) under
 * the name the square page's "add" icon uses.
 */
public abstract class ViewClickListener extends ActivityListener {
}
