package com.cyvaza.lib.square.v2.dynamicmain.callback;

public interface MakeCountView{
    /**
     * Asks the implementer to refresh and carries no data.
     */
    void refresh();

    /** The made-pairs row is in the list ({@link #refresh} under the presenter's name). */
    default void onMakeCountReady() {
        refresh();
    }

    /** The row went in at the top, under the square list's name (its refresh hands on here). */
    default void onTopItemInserted() {
    }

}
