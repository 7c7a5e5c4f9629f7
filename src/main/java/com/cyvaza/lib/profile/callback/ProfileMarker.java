/*
 * Marker interface; it declares no methods and only tags its implementers.
 */
package com.cyvaza.lib.profile.callback;

public interface ProfileMarker {
}
