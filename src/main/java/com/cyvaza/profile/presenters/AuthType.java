package com.cyvaza.profile.presenters;

import com.cyvaza.lib.profile.request.CertificationUploader;
import com.cyvaza.profile.behavior.ProfileRequestCallback;

/** The certificate upload under the name the estate page calls: ESTATE is the house's code. */
public class AuthType extends com.cyvaza.profile.presenter.AuthType {

    public static final String ESTATE = CertificationUploader.TYPE_HOUSE;

    public AuthType(ProfileRequestCallback callback) {
        super(callback);
    }
}
