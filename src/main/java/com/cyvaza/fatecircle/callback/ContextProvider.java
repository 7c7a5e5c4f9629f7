package com.cyvaza.fatecircle.callback;

import android.content.Context;

/** A page that hands its presenters the context their requests are bound to. */
public interface ContextProvider {
    Context getContext();
}
