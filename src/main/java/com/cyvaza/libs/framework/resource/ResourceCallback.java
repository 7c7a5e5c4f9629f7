package com.cyvaza.libs.framework.resource;

public interface ResourceCallback {
    /** bubble: the package's version (null when the answer names none), to keep once it is in place. */
    void onResult(String downloadUrl, String bubble);
}
