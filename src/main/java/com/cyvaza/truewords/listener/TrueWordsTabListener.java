package com.cyvaza.truewords.listener;

/**
 * A tab of the true words main page: loads its data when the tab asks for it and refreshes when it
 * is shown again.
 */
public interface TrueWordsTabListener {

    void loadTabData();

    void refreshOnShow();
}
