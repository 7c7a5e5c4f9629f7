package com.cyvaza.cmn.net.request;

/** Makes the cmn requests that {@link RequestBuilder} puts together (on cmn.request's factory). */
public class RequestFactory {

    public static RequestBuilder newPost() {
        return new RequestBuilder(com.cyvaza.cmn.request.RequestFactory.createPost());
    }

    /** A POST request (as {@link com.cyvaza.cmn.request.RequestFactory#createPostRequest}), held as a {@link PostRequest}. */
    public static PostRequest createPostRequest() {
        if (syvelio.mage.MageManager.getInstance().getContext() == null) {
            throw new syvelio.mage.exceptions.MageRuntimeException("创建JYRequest之前请先初始化Mage框架");
        }
        return new PostRequest();
    }

    public static RequestBuilder newGet() {
        return new RequestBuilder(com.cyvaza.cmn.request.RequestFactory.createGet());
    }
}
