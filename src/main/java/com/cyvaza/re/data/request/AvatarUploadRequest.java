package com.cyvaza.re.data.request;

/** The photo upload ({@link com.cyvaza.re.net.request.AvatarUploadRequest}) under the package the web pages import. */
public class AvatarUploadRequest extends com.cyvaza.re.net.request.AvatarUploadRequest {
}
