package com.cyvaza.framework.listener;

/**
 * {@link com.cyvaza.framework.callback.AvatarUploadListener} under the package some pages name.
 */
public interface AvatarUploadListener extends com.cyvaza.framework.callback.AvatarUploadListener {
}
