package image.compress.core;

import android.content.Context;

/**
 * The picture compressor under the package the v1 publish presenter imports: the app's
 * syvelio.framework.compress.ImageCompressor (its Builder is inherited).
 */
public class ImageCompressor extends syvelio.framework.compress.ImageCompressor {

    public ImageCompressor(Context context) {
        super(context);
    }
}
