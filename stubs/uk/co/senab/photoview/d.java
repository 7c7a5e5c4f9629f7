// Stand-in for PhotoView's PhotoViewAttacher under the shortened name that part of the code uses
// for its tap listener: d.d_2 is OnPhotoTapListener, its a(view, x, y) told of a tap on the photo.
// It is handed to the served PhotoView's setOnPhotoTapListener.
package uk.co.senab.photoview;

import android.view.View;

public final class d {

    private d() {
    }

    public abstract static class d_2 implements PhotoViewAttacher.OnPhotoTapListener {

        public abstract void a(View view, float x, float y);

        @Override
        public final void onPhotoTap(View view, float x, float y) {
            a(view, x, y);
        }
    }
}
