package com.cyvaza.adventure.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A one-to-one offer pushed to the user: its text (html) and its actions, each a text and the link
 * it dispatches. A task row's buttons come in the same shape ({@link ActionBean}: id, label, link).
 */
public class OfferRewardLinkBean implements Serializable {
    private String content;
    private List<Action> actions = new ArrayList<>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<Action> getActions() {
        return actions;
    }

    public static class Action extends ActionBean {

        public String getText() {
            return getActionName();
        }

        public String getLink() {
            return getActionUrl();
        }

        /** getText, under the name the task rows use. */
        public String getActionText() {
            return getActionName();
        }

        /** getActionId, under the name the task rows use. */
        public String getActionCode() {
            return getActionId();
        }
    }
}
