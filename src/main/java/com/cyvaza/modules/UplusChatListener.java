package com.cyvaza.modules;

/**
 * The youplus chat category's chat listener, set up from the function list.
 */
class UplusChatListener {

    UplusChatListener(MainActivity activity) {
    }
}
