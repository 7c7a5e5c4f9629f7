package com.cyvaza.profile.auth;

import com.cyvaza.lib.profile.request.CertificationUploader;

/** The certificate types of the verified pages, the backend's codes (CertificationUploader's). */
public class AuthType {

    public static final String JOB_PROOF = CertificationUploader.TYPE_JOB_PROOF;
    public static final String HOUSE = CertificationUploader.TYPE_HOUSE;
    public static final String CAR = CertificationUploader.TYPE_CAR;
}
