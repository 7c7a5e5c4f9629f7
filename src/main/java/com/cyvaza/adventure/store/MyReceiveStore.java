package com.cyvaza.adventure.store;

import com.cyvaza.adventure.bean.TaskBean;

import syvelio.mage.page.PageCounter;

/** The tasks one took (我的接单), newest first. */
public class MyReceiveStore extends PageCounter<TaskBean, Object> {

    private static final MyReceiveStore INSTANCE = new MyReceiveStore();

    public static MyReceiveStore getInstance() {
        return INSTANCE;
    }
}
