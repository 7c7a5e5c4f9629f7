package com.cyvaza.framework.beans.task;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The server's word on a task taken: a title, a text and its buttons. */
public class TaskAcceptedBean implements Serializable {

    private String title;
    private String content;
    private final List<TaskAcceptedItem> buttons = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<TaskAcceptedItem> getButtons() {
        return buttons;
    }

    /** getButtons, under the name the system task row reads. */
    public List getItems() {
        return buttons;
    }
}
