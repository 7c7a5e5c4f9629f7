/*
 * Reports an avatar change with its new URL, or an error message.
 */
package com.cyvaza.lib.profile.callback;

public interface AvatarView {
    void onAvatarChanged(String avatarUrl);

    void onAvatarError(String error);
}
