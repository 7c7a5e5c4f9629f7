package com.cyvaza.re.ui.common;

/** Told when a step a page waits for is done (the self center's reload). */
public interface ResultCallback {

	void onResult();
}
