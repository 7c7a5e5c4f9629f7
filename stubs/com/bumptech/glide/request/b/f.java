// Stand-in for Glide's Transition under the shortened name that part of the code names in
// request.a.n's a(resource, transition); none of the callers calls a member of it beyond the real
// Transition's.
package com.bumptech.glide.request.b;

import com.bumptech.glide.request.transition.Transition;

public interface f<R> extends Transition<R> {
}
