/*
 * Callbacks reporting whether a requested distance limit was applied.
 */
package com.cyvaza.libs.setting.callback;

public interface LocationSettingView {
    void onDistanceSet(int distance);
    void onDistanceSetFailed(int distance);
    void onDistanceError(String errorMsg);
}
