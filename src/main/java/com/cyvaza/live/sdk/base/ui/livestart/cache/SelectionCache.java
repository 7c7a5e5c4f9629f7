package com.cyvaza.live.sdk.base.ui.livestart.cache;

/** A choice the anchor made on the start page (its value sent with the start); none: empty. */
public class SelectionCache {

    /** One choice. */
    public static class Selection {
        public String value = "";
    }

    private Selection selected = new Selection();

    public Selection getSelected() {
        return selected;
    }

    public void setSelected(String value) {
        selected = new Selection();
        selected.value = value;
    }

    public void clear() {
        selected = new Selection();
    }
}
