// Stand-in for OkGo's response model (com.lzy.okgo, which no registry serves): the result of one
// request, its body or its failure, as the download callbacks receive it.
package com.lzy.okgo.model;

public final class Response<T> {

    private final T body;
    private final int code;
    private final Throwable exception;

    private Response(T body, int code, Throwable exception) {
        this.body = body;
        this.code = code;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body, int code) {
        return new Response<>(body, code, null);
    }

    public static <T> Response<T> error(Throwable exception, int code) {
        return new Response<>(null, code, exception);
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
