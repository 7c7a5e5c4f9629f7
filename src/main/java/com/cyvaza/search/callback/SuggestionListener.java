package com.cyvaza.search.callback;

import android.content.Context;

import java.util.ArrayList;

/** The keyword page as its suggestion loader reports to it: the names that the typed text suggests. */
public interface SuggestionListener {

    Context getContext();

    void showSuggestions(ArrayList<String> data);
}
