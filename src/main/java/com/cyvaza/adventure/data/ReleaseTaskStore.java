package com.cyvaza.adventure.data;

/** {@link com.cyvaza.adventure.manager.ReleaseTaskStore} under the name the task page uses (the same list). */
public class ReleaseTaskStore extends com.cyvaza.adventure.manager.ReleaseTaskStore {

    private ReleaseTaskStore() {
    }
}
