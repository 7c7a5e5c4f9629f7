// Stand-in for the entry point of Glide under a second shortened name that the wish pages call
// (Glide.with(...)): the same as d_2, to which it hands on.
package com.bumptech.glide;

import android.content.Context;

public final class d {

    private d() {
    }

    public static i a(Context context) {
        return d_2.a(context);
    }

    public static i c(Context context) {
        return d_2.c(context);
    }
}
