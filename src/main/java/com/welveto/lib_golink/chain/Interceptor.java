/*
 * Handler in the link chain: returns true to consume the link, or calls chain.proceed to pass it
 * on.
 */
package com.welveto.lib_golink.chain;

public interface Interceptor {

    boolean intercept(Chain chain);
}
