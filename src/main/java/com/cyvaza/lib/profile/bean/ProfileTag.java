/*
 * Plain bean for a named tag with a string value and a selected flag; selected starts false, and
 * the name and value stay null until set.
 */
package com.cyvaza.lib.profile.bean;

public class ProfileTag {

    private String name;

    private String value;

    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
