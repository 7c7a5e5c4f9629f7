package com.welveto.lib_golink.action.request;

import com.welveto.lib_golink.command.handler.BhRequestHandler;

/**
 * A link's request sender ({@link BhRequestHandler}) under the name the dialog's request interceptor
 * implements.
 */
public interface LinkRequestHandler extends BhRequestHandler {
}
