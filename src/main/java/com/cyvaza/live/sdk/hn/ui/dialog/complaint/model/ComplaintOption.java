package com.cyvaza.live.sdk.hn.ui.dialog.complaint.model;

/**
 * A kind of complaint the report dialog offers: its id, its label and whether it is picked.
 */
public class ComplaintOption {

    private final int id;
    private final String label;
    private boolean selected;

    public ComplaintOption(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
