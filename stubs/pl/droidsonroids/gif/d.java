// Stand-in for android-gif-drawable's GifDrawable under the shortened name that part of the code
// casts a GifImageView's drawable to: a() frees it (GifDrawable.recycle()), called when the ads
// are dropped. It is the served GifDrawable.
package pl.droidsonroids.gif;

import android.content.res.Resources;

import java.io.IOException;

public class d extends GifDrawable {

    public d(Resources resources, int id) throws IOException {
        super(resources, id);
    }

    public void a() {
        recycle();
    }
}
