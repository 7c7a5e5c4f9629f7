/*
 * Holds a dialog's title, content text and button list for callers that build a dialog from data.
 * The button list starts empty rather than null, and getButtons returns that same list, so callers
 * can add to it directly.
 */
package com.cyvaza.libs.framework.dialog.model;

import java.util.ArrayList;
import java.util.List;

public class DialogConfig {
    private String title;
    private String content;
    private List<DialogButton> buttons = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DialogButton> getButtons() {
        return buttons;
    }

    public void setButtons(List<DialogButton> buttons) {
        this.buttons = buttons;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
