package com.cyvaza.truewords.statistics;

import androidx.fragment.app.Fragment;

/** The event of a true words list row: the same event on each tab (recommend, newest, anonymous). */
public class StatisticsHelper {

    public static int getEventId(Fragment fragment, int eventRes) {
        return eventRes;
    }
}
