/*
 * Delivers a loaded list of ListItemBean entries in one callback.
 */
package com.cyvaza.libs.framework.listener2;

import com.cyvaza.libs.framework.beans.ListItemBean;

import java.util.ArrayList;

public interface ListLoadListener {
    void onListLoaded(ArrayList<ListItemBean> listItemBeans);
}
