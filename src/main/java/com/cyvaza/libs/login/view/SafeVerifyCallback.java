package com.cyvaza.libs.login.view;

import org.json.JSONObject;

public interface SafeVerifyCallback {
    void handleJson(JSONObject json);
    void showMessage(String message);
    void showError(String error);
}
