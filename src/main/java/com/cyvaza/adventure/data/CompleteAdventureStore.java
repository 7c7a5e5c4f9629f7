package com.cyvaza.adventure.data;

import com.cyvaza.adventure.bean.TaskBean;

import syvelio.mage.page.PageCounter;

/** The tasks one answered or that ended (我完成的), newest first. */
public class CompleteAdventureStore extends PageCounter<TaskBean, Object> {

    private static final CompleteAdventureStore INSTANCE = new CompleteAdventureStore();

    public static CompleteAdventureStore getInstance() {
        return INSTANCE;
    }
}
