package com.cyvaza.truewords.contract;

/** The taps on an answer row ({@link com.cyvaza.truewords.listener.AnswererExposureListener}) under the package the list rows name. */
public interface AnswererExposureListener extends com.cyvaza.truewords.listener.AnswererExposureListener {
}
