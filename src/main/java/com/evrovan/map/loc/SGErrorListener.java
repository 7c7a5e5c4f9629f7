package com.evrovan.map.loc;

/**
 * Receives the failures of an SGLocClient's requests, on the thread that created the client.
 * The code is one of SGLocation's CODE_ constants.
 */
public interface SGErrorListener {
	void onLocationError(int code, String message);
}
