/*
 * Callback pair for showing a list of strings and for reporting the chosen item.
 */
package com.cyvaza.libs.login.view;

import java.util.List;

/**
 * 列表回调
 */
public interface ListView2 {

    void showList(List<String> stringList);

    void onItemSelected(String item);

}
