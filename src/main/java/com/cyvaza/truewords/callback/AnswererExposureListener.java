package com.cyvaza.truewords.callback;

/** The taps on an answer row ({@link com.cyvaza.truewords.listener.AnswererExposureListener}), under the name the question pages use. */
public interface AnswererExposureListener extends com.cyvaza.truewords.listener.AnswererExposureListener {
}
