/*
 * Reports a submit outcome as either a success message or an error message.
 */
package com.cyvaza.lib.profile.callback;

public interface SubmitView {
    void onSubmitSuccess(String resultMsg);

    void onSubmitError(String error);
}
