package com.cyvaza.cmn.media.selector.entity;

/**
 * Why a media can't be added to the selection; its message is shown to the user.
 */
public class IncapableCause {

    private final String message;

    public IncapableCause(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
