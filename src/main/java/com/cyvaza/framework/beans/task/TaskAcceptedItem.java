package com.cyvaza.framework.beans.task;

import java.io.Serializable;

/** A button of the server's word on a task taken: its text (also read as its image's name). */
public class TaskAcceptedItem implements Serializable {

    private String text;

    public TaskAcceptedItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /** getText, under the name the system task row reads. */
    public String getImageUrl() {
        return text;
    }
}
