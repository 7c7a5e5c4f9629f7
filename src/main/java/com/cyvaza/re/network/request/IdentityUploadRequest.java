package com.cyvaza.re.network.request;

/**
 * The certificate photo upload ({@link com.cyvaza.re.net.request.IdentityUploadRequest}) under the
 * package the status identify page imports it from.
 */
public class IdentityUploadRequest extends com.cyvaza.re.net.request.IdentityUploadRequest {
}
