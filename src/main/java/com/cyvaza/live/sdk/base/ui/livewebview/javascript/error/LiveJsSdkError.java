package com.cyvaza.live.sdk.base.ui.livewebview.javascript.error;

/** An error of the live web page's JS bridge: its code and the message the code stands for. */
public class LiveJsSdkError {

    private final int code;

    public LiveJsSdkError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The message of {@link LiveJavaScriptError}'s table, empty for an unknown code. */
    public String getMessage() {
        return LiveJavaScriptError.getErrorMessage(code);
    }
}
