package com.cyvaza.j_libs.net.listener;

/**
 * Hears a request's answer: a {@link com.cyvaza.j_libs.net.result.ResponseResult}, or null when the
 * request failed (no network, an HTTP error, an answer that is no JSON).
 */
public interface ResponseListener {

	void onResponse(Object result);
}
