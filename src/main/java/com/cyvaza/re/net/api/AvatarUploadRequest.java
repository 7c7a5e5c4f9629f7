package com.cyvaza.re.net.api;

/** The photo upload under the name the self center imports: re.net.request's AvatarUploadRequest. */
public class AvatarUploadRequest extends com.cyvaza.re.net.request.AvatarUploadRequest {
}
