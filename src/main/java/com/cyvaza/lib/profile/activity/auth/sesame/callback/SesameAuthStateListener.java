/*
 * Two callbacks with no arguments, one for an upload's success and one for its failure.
 */
package com.cyvaza.lib.profile.activity.auth.sesame.callback;

public interface SesameAuthStateListener {
	void onSesameUploadSuccess();

	void onSesameUploadFail();

}
