package com.cyvaza.libs.framework.captcha;

import com.cyvaza.libs.framework.geetest.CaptchaListener;
import com.cyvaza.libs.framework.geetest.GeetestHelper;

/**
 * The captcha's start under the name the password login reads: the behaviour check's
 * initialisation ({@link GeetestHelper}), whose answer goes to the listener.
 */
public class CaptchaHelper extends GeetestHelper {

    public CaptchaHelper(CaptchaListener listener) {
        super(listener);
    }
}
