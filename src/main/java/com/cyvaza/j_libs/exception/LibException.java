package com.cyvaza.j_libs.exception;

/** A library set-up that cannot be done (e.g. a statistics init without its key). */
public class LibException extends Exception {

	public LibException(String message) {
		super(message);
	}
}
