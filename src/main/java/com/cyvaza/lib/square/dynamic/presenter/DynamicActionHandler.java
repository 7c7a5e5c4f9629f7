package com.cyvaza.lib.square.dynamic.presenter;

/**
 * Takes the answer of a dynamic action (comment, reply) sent from a page through
 * MyApplication.sendDynamicActivityAction / sendDynamicFragmentAction.
 */
public interface DynamicActionHandler {
}
