// Stand-in for android-gif-drawable's GifDrawable under the shortened name that part of the code
// casts a GifImageView's drawable to: a() frees it (GifDrawable.recycle()), called when the ads
// are dropped. It is the served GifDrawable, made from a resource or a file (the billboard's cached
// gif adverts).
package pl.droidsonroids.gif;

import android.content.res.Resources;

import java.io.IOException;

public class d extends GifDrawable {

    public d(Resources resources, int id) throws IOException {
        super(resources, id);
    }

    public d(String filePath) throws IOException {
        super(filePath);
    }

    public void a() {
        recycle();
    }
}
