package com.cyvaza.libs.framework.beans;

/**
 * One item of a loaded list page (ListLoadListener.onListLoaded).
 */
public class ListItemBean {
}
