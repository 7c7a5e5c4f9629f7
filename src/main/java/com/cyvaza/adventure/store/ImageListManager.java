package com.cyvaza.adventure.store;

/** {@link com.cyvaza.adventure.manager.ImageListManager} under the name the publish page uses (the same list). */
public class ImageListManager extends com.cyvaza.adventure.manager.ImageListManager {

    private ImageListManager() {
    }
}
