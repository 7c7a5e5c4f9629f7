package com.cyvaza.re.share;

/** Hears the outcome of a share or report request: its id, the error and status codes and the text answered. */
public interface ErrorListener {

	void onResult(int requestId, int errorCode, int statusCode, String result);
}
