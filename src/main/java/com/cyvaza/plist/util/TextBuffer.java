package com.cyvaza.plist.util;

import com.cyvaza.libs.framework.plist.query.PListTextBuffer;

/**
 * The plist values' text buffer: the framework's PListTextBuffer under the name the values use.
 */
public class TextBuffer extends PListTextBuffer {

    /** Clears the buffer and returns it for writing, as resetBuffer. */
    public StringBuilder writeBuffer() {
        return resetBuffer();
    }
}
