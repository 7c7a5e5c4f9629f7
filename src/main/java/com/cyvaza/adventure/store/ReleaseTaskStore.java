package com.cyvaza.adventure.store;

/** {@link com.cyvaza.adventure.manager.ReleaseTaskStore} under the name the publish page uses (the same list). */
public class ReleaseTaskStore extends com.cyvaza.adventure.manager.ReleaseTaskStore {

    private ReleaseTaskStore() {
    }
}
