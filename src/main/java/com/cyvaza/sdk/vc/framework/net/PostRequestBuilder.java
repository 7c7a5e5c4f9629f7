package com.cyvaza.sdk.vc.framework.net;

/**
 * A video chat request being built, as VideoChatBehavior.openUniversalPage receives it before it
 * is sent (the behaviour may add parameters).
 */
public class PostRequestBuilder {
}
