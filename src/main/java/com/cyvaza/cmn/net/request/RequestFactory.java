package com.cyvaza.cmn.net.request;

/** Makes the cmn requests that {@link RequestBuilder} puts together (on cmn.request's factory). */
public class RequestFactory {

    public static RequestBuilder newPost() {
        return new RequestBuilder(com.cyvaza.cmn.request.RequestFactory.createPost());
    }

    public static RequestBuilder newGet() {
        return new RequestBuilder(com.cyvaza.cmn.request.RequestFactory.createGet());
    }
}
