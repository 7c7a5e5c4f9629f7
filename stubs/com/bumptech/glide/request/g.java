// Stand-in for Glide's RequestListener under the shortened names that part of the code implements:
// the first a(...) is told of a failed load, the second of a loaded image; true means the listener
// has shown the result itself. com.bumptech.glide.j hands the real listener's calls on to it.
package com.bumptech.glide.request;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.a.p;

public interface g<R> {

    boolean a(@Nullable GlideException e, Object model, p<R> target, boolean isFirstResource);

    boolean a(R resource, Object model, p<R> target, DataSource dataSource, boolean isFirstResource);
}
