package com.cyvaza.jychatmsg.compress;

/** Hears a {@link JYLuban} run: the framework's compress listener under the name JYLuban uses. */
public interface OnCompressListener extends syvelio.framework.compress.OnCompressListener {
}
