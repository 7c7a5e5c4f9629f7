package com.cyvaza.discover.behavior;

import android.content.Context;

/** The mystery singles page as its contacts' loader sees it: the load's start and end, and the list to show. */
public interface ContactClickListener {

    Context getContext();

    void onLoadStart();

    void onLoadFinish();

    void updateContactList();

    /** The phone holds no contacts to look among. */
    void onEmpty();
}
