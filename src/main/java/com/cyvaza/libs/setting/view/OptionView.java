/*
 * Callbacks for reading and changing an option's switch state, plus failure messages.
 */
package com.cyvaza.libs.setting.view;

public interface OptionView {
    void onOptionSet(int option, int switchState);

    void onOptionRequestFailed(String errorMsg);

    void onOptionChanged(int option, int switchState);

    void onOptionChangeFailed(String errorMsg);
}
