package com.cyvaza.framework.view;

/** {@link syvelio.app.base.listeners.ViewClickListener} (one click through per 500 ms) under the package the pages of findthefate use. */
public abstract class ViewClickListener extends syvelio.app.base.listeners.ViewClickListener {
}
