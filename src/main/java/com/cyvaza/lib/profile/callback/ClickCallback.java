/*
 * Two click hooks: a plain click and one that carries the clicked text.
 */
package com.cyvaza.lib.profile.callback;

public interface ClickCallback {
    void onClick();

    void onTextClick(String text);
}
