/*
 * A single callback invoked when an operation finishes, carrying no result.
 */
package com.cyvaza.libs.framework.listener2;

public interface CompleteListener {
    void onComplete();
}
