package com.cyvaza.framework.presenters.refresh;

/** A screen whose list is pulled down to refresh, under the name search's list pages implement. */
public interface RefreshListener extends RefreshCallback {
}
