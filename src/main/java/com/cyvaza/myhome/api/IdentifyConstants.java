package com.cyvaza.myhome.api;

/**
 * The certificate kind that the status identify page uploads, sent as the upload's "type" (one of
 * the program's ready-made certificate codes, {@code CertificationUploader.typeCodeE}; named by
 * us: the first commit names no kind for this page).
 */
public class IdentifyConstants {

    public static final String identifyType = "13";
}
