package com.cyvaza.lib.square.dynamic.presenter;

/**
 * Presenter of a dynamic list that takes the answer of MyApplication.sendDynamicAction.
 */
public interface DynamicPresenter {
}
