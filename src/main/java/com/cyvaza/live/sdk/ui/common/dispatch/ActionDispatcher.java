package com.cyvaza.live.sdk.ui.common.dispatch;

import com.cyvaza.live.sdk.base.ui.utils.message.JsonMessageDispatcher;

/**
 * The live pages' JSON message dispatch ({@link JsonMessageDispatcher#dispatch}) under the name the
 * other live version's pages call.
 */
public class ActionDispatcher extends JsonMessageDispatcher {
}
