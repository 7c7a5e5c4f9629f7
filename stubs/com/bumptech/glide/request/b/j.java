// Stand-in for Glide 3's Target under the shortened name that part of the code names in its request
// listeners (request.c's onException/onResourceReady); none of them calls a member of it.
package com.bumptech.glide.request.b;

public interface j<R> {
}
