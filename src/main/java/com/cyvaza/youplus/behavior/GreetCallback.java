package com.cyvaza.youplus.behavior;

/** A greet check's listener ({@link com.cyvaza.youplus.callback.GreetCallback}) under the name the follow rows use. */
public interface GreetCallback extends com.cyvaza.youplus.callback.GreetCallback {
}
