package com.cyvaza.im;

/**
 * The name {@link ImSocketRunnable} has in the chat pages of another version.
 */
public class ImNio extends ImSocketRunnable {

    public ImNio(ImNioBean bean) {
        super(bean);
    }
}
