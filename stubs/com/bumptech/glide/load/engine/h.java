// Stand-in for Glide's DiskCacheStrategy under the shortened name that part of the code uses: b is
// DiskCacheStrategy.NONE (its caller, a preview of a freshly recorded cover, also skips the memory
// cache). com.bumptech.glide.j hands it on to the real request.
package com.bumptech.glide.load.engine;

public final class h {

    public static final h b = new h(DiskCacheStrategy.NONE);

    public final DiskCacheStrategy strategy;

    private h(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
