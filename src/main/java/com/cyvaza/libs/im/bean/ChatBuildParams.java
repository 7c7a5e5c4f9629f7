package com.cyvaza.libs.im.bean;

/**
 * The chat page's jump parameters under the name the search rows build them.
 */
public class ChatBuildParams extends ChatJumpParams {
}
