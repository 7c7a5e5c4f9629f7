// Stand-in for Glide's DiskCacheStrategy under the second shortened name that part of the code uses
// (an expression preview): b is DiskCacheStrategy.NONE, the same value as load.engine.h's b, which
// com.bumptech.glide.j hands on to the real request.
package com.bumptech.glide.load.engine;

public final class q_2 {

    public static final h b = h.b;

    private q_2() {
    }
}
