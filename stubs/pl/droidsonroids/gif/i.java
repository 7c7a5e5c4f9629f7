// Stand-in for android-gif-drawable's GifDrawable under the shortened name that the chat group's
// received expression row casts its view's drawable to: p() tells whether it is freed
// (GifDrawable.isRecycled()), q() frees it (GifDrawable.recycle()). It is the served GifDrawable.
package pl.droidsonroids.gif;

import java.io.IOException;

public class i extends GifDrawable {

    public i(String filePath) throws IOException {
        super(filePath);
    }

    public boolean p() {
        return isRecycled();
    }

    public void q() {
        recycle();
    }
}
