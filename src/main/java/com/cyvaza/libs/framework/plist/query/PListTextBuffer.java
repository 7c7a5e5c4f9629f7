/*
 * Wraps one StringBuilder that holds text read from a stream, and exposes that same builder for
 * reading or reuse.
 */
package com.cyvaza.libs.framework.plist.query;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * <p>Description：plist文档缓存</p>
 */
public class PListTextBuffer {
    private StringBuilder buffer;

    public PListTextBuffer() {
        this.buffer = new StringBuilder();
    }

    public PListTextBuffer(String text) {
        this.buffer = new StringBuilder(text);
    }

    /**
     * Clears the content but keeps the same builder, so any earlier reference sees the now empty
     * text.
     */
    public StringBuilder resetBuffer() {
        this.buffer.setLength(0);
        return this.buffer;
    }

    public StringBuilder getBuffer() {
        return this.buffer;
    }

    /**
     * Decodes the stream as UTF-8 in 1024-character chunks and closes it in finally, even when
     * reading fails. A null stream yields an empty buffer.
     */
    public static PListTextBuffer readStream(InputStream stream) throws IOException {
        PListTextBuffer buffer = new PListTextBuffer();

        if (stream != null) {
            char[] chars = new char[1024];

            try {
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(stream, "UTF-8"));
                int nLen = -1;
                while ((nLen = in.read(chars)) != (-1)) {
                    buffer.getBuffer().append(chars, 0, nLen);
                }
            } finally {
                stream.close();
            }
        }

        return buffer;
    }
}
