/*
 * Single callback that delivers a bind result as a title and an extra string.
 */
package com.cyvaza.lib.profile.callback;

public interface BindResultCallback {
    void onBindResult(String title, String ext);
}
