package com.cyvaza.framework.callback;

/**
 * Hears an avatar upload: progress shown and hidden around it, then success or failure with the
 * server's message.
 */
public interface AvatarUploadListener {

    void needShowProgress();

    void needDismissProgress();

    void onUploadAvatarSuccess(String message);

    void onUploadAvatarFail(String message);
}
