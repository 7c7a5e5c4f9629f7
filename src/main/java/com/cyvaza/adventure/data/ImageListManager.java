package com.cyvaza.adventure.data;

/** {@link com.cyvaza.adventure.manager.ImageListManager} under the name the task page uses (the same list). */
public class ImageListManager extends com.cyvaza.adventure.manager.ImageListManager {

    private ImageListManager() {
    }
}
