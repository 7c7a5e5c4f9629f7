package com.cyvaza.adventure.bean;

import java.util.List;

/**
 * A one-to-one offer pushed to the user: its text (html) and its actions, each a text and the link
 * it dispatches.
 */
public class OfferRewardLinkBean {
    private String content;
    private List<Action> actions;

    public String getContent() {
        return content;
    }

    public List<Action> getActions() {
        return actions;
    }

    public static class Action {
        private String text;
        private String link;

        public String getText() {
            return text;
        }

        public String getLink() {
            return link;
        }
    }
}
