package com.cyvaza.adventure.store;

import com.cyvaza.adventure.bean.TaskBean;

import syvelio.mage.page.PageCounter;

/** The onlooker square's tasks (冒险列表), in the server's order. */
public class OnlookersStore extends PageCounter<TaskBean, Object> {

    private static final OnlookersStore INSTANCE = new OnlookersStore();

    public static OnlookersStore getInstance() {
        return INSTANCE;
    }
}
