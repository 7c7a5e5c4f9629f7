package com.evrovan.map.loc;

/**
 * The outcome of one request: a location (code CODE_OK) or an error code with its message.
 */
final class LocResult {
	final int code;
	final String message;
	final SGLocation location;

	LocResult(int code, String message) {
		this.code = code;
		this.message = message;
		this.location = null;
	}

	LocResult(SGLocation location) {
		this.code = SGLocation.CODE_OK;
		this.message = "OK";
		this.location = location;
	}
}
