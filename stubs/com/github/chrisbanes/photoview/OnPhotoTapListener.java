// Stand-in for PhotoView 2.x's tap callback (com.github.chrisbanes.photoview, served by no registry
// that this build reaches; see PhotoView): told of a tap on the photo, at a fraction of its width
// and height.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
