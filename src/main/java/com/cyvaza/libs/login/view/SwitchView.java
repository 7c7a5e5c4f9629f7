/*
 * Callbacks for a toggle's new state and for changed text content.
 */
package com.cyvaza.libs.login.view;

public interface SwitchView {

    void onToggle(boolean status);

    void onTextChanged2(String content);

}
