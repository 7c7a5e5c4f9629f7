package com.cyvaza.libs.framework.resource;

public interface ResourceCallback {
    void onResult(String downloadUrl);
}
