// Stand-in for Glide 3's GlideDrawable under the shortened name that part of the code names in its
// request listeners (request.c<String, b>): the loaded image, which the callers set on an ImageView.
// It wraps the Drawable that the real Glide loads.
package com.bumptech.glide.load.resource.a;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class b extends DrawableWrapper {

    public b(Drawable drawable) {
        super(drawable);
    }
}
