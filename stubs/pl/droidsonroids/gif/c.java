// Stand-in for android-gif-drawable's GifDrawable under the second shortened name that the live
// ad views hold: a() frees it (GifDrawable.recycle()) when the host is destroyed. It is the served
// GifDrawable, through pl.droidsonroids.gif.d.
package pl.droidsonroids.gif;

import android.content.res.Resources;

import java.io.IOException;

public class c extends d {

    public c(Resources resources, int id) throws IOException {
        super(resources, id);
    }
}
