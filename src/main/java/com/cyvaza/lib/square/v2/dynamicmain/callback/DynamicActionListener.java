/*
 * Callback for a parse step: success carries a position, failure carries nothing.
 */
package com.cyvaza.lib.square.v2.dynamicmain.callback;

public interface DynamicActionListener {
    void toParseSuccess(int pos);

    void failParse();
}
