package com.cyvaza.adventure.bean;

import java.io.Serializable;

/**
 * One button of a task row or a pushed offer: its id (18 take the task, 17 take a rule task, 1
 * open the link), its label and its link.
 */
public class ActionBean implements Serializable {

    private String actionId;
    private String actionName;
    private String actionUrl;

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
