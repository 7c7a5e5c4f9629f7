// Stand-in for Glide 3's GlideAnimation (Glide 4's Transition) under the shortened name that part of
// the code names in request.b.h's a(resource, transition); none of the callers calls a member of it.
package com.bumptech.glide.request.a;

public interface c<R> {
}
