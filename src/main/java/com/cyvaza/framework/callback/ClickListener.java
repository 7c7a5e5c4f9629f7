package com.cyvaza.framework.callback;

/** A page's taps that its requests hand back: ask for a code, or read the page's data again. */
public interface ClickListener {

    /** The get-code tap passed the captcha step. */
    void requestValidCode();

    void onDataRefresh();
}
