package com.cyvaza.sdk.vc.framework.http;

/**
 * Makes the video chat's requests.
 */
public class HttpClient {

    /** A POST request, sent with the user's token (see {@link PostRequestBuilder}). */
    public static PostRequestBuilder post() {
        return new PostRequestBuilder();
    }
}
