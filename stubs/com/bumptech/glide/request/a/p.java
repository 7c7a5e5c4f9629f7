// Stand-in for Glide's Target under the shortened name that part of the code names in its request
// listeners (com.bumptech.glide.request.g); none of them calls a member of it.
package com.bumptech.glide.request.a;

public interface p<R> {
}
