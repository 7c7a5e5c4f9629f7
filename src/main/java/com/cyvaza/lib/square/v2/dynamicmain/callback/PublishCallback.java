/*
 * Receives the publish text; LeadCopyLoader calls it only when that text is non-empty.
 */
package com.cyvaza.lib.square.v2.dynamicmain.callback;

public interface PublishCallback {
    void onPublish(String copyText);
}
