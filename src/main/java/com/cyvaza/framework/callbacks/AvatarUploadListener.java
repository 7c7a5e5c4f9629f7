package com.cyvaza.framework.callbacks;

/** {@link com.cyvaza.framework.callback.AvatarUploadListener} under the package name the mine page imports. */
public interface AvatarUploadListener extends com.cyvaza.framework.callback.AvatarUploadListener {
}
