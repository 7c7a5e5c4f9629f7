package com.cyvaza.re.network.request;

/** Part re's photo upload ({@link com.cyvaza.re.net.request.AvatarUploadRequest}) under the package the own home page imports. */
public class AvatarUploadRequest extends com.cyvaza.re.net.request.AvatarUploadRequest {
}
