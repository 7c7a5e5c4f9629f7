package com.evrovan.map.loc;

/**
 * Receives the locations an SGLocClient gets, on the thread that created the client.
 */
public interface SGLocListener {
	void onLocationUpdate(SGLocation location);
}
