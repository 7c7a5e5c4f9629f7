package com.cyvaza.j_libs.listener;

/** The double-tap-proof click listener under the name part re's pages give theirs. */
public abstract class BaseClickListener extends syvelio.app.base.listeners.BaseClickListener {
}
