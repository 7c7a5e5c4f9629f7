// Stand-in for Glide 3's SimpleTarget under the shortened name that part of the code uses: a(...)
// receives the loaded bitmap (the callers size a view from its width and height). A request's
// a(h) hands it on to the real Glide as a CustomTarget.
package com.bumptech.glide.request.b;

import com.bumptech.glide.request.a.c;

public abstract class h<R> {

    public abstract void a(R resource, c<? super R> transition);
}
