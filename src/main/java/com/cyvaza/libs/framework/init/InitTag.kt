/*
 * Holds the shared log tag that NetWorkInit passes to Logger.logWithTag.
 */
package com.cyvaza.libs.framework.init

object InitTag {
    const val TAG = "Init"
}
