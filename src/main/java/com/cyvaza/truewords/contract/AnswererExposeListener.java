package com.cyvaza.truewords.contract;

/** {@link com.cyvaza.truewords.callback.AnswererExposeListener} under the package the list rows name. */
public interface AnswererExposeListener extends com.cyvaza.truewords.callback.AnswererExposeListener {
}
