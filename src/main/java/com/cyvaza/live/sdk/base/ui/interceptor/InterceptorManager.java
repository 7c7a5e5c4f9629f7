package com.cyvaza.live.sdk.base.ui.interceptor;

/**
 * The live pages' interceptor manager ({@link com.cyvaza.live.sdk.base.ui.common.InterceptorManager})
 * under the name the rank list rows take it by.
 */
public class InterceptorManager extends com.cyvaza.live.sdk.base.ui.common.InterceptorManager {
}
