// Stand-in for Glide 3's Target under the second shortened name that part of the code names in its
// request listeners (request.c's a(...) forms); it is a j, so one target serves both forms.
package com.bumptech.glide.request.b;

public interface k<R> extends j<R> {
}
