/*
 * View callback with one notification, sendCupidSuccess.
 */
package com.cyvaza.lib.square.v2.dynamicmain.callback;

public interface DynamicMainView {
    void sendCupidSuccess();

}
