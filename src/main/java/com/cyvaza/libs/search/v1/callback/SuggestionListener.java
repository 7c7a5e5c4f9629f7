package com.cyvaza.libs.search.v1.callback;

import java.util.ArrayList;

/**
 * 联想回调
 */
public interface SuggestionListener {

    /**
     * 显示联想
     */
    void showSuggestions(ArrayList<String> suggestions);

}
