package com.cyvaza.adventure.store;

/** {@link com.cyvaza.adventure.manager.AudioListManager} under the name the publish page uses (the same list). */
public class AudioListManager extends com.cyvaza.adventure.manager.AudioListManager {

    private AudioListManager() {
    }
}
