package com.cyvaza.adventure.data;

/** {@link com.cyvaza.adventure.manager.AudioListManager} under the name the task page uses (the same list). */
public class AudioListManager extends com.cyvaza.adventure.manager.AudioListManager {

    private AudioListManager() {
    }
}
