package com.cyvaza.adventure.behavior.onlooker;

/** {@link com.cyvaza.adventure.callback.heart.OnlookerDetailCallback} under the name the voice row uses. */
public interface OnlookerDetailCallback extends com.cyvaza.adventure.callback.heart.OnlookerDetailCallback {
}
