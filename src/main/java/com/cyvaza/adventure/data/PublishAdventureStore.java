package com.cyvaza.adventure.data;

import com.cyvaza.adventure.bean.TaskBean;

import syvelio.mage.page.PageCounter;

/** The tasks one published (我发布的), newest first. */
public class PublishAdventureStore extends PageCounter<TaskBean, Object> {

    private static final PublishAdventureStore INSTANCE = new PublishAdventureStore();

    public static PublishAdventureStore getInstance() {
        return INSTANCE;
    }
}
