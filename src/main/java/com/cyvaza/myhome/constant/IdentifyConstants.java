package com.cyvaza.myhome.constant;

import com.cyvaza.lib.profile.request.CertificationUploader;

/**
 * The certificate kinds that myhome's education and estate identify pages upload, sent as the
 * upload's "type": the program's own codes for an education and a house certificate.
 */
public class IdentifyConstants {

    public static final String TYPE_EDUCATION = CertificationUploader.TYPE_EDUCATION;

    public static final String TYPE_ESTATE = CertificationUploader.TYPE_HOUSE;
}
