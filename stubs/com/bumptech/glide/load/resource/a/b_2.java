// Stand-in for Glide 3's GlideDrawable under the second shortened name that part of the code names
// in its request listeners (request.c<String, b_2>); it is the same wrapper as load.resource.a.b,
// and the request hands this type to every listener, so both names receive it.
package com.bumptech.glide.load.resource.a;

import android.graphics.drawable.Drawable;

public class b_2 extends b {

    public b_2(Drawable drawable) {
        super(drawable);
    }
}
