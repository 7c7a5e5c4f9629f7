package media.image.compress.core;

import android.content.Context;

/**
 * The framework's picture compressor ({@link syvelio.framework.compress.ImageCompressor}) under the
 * package the youplus chat imports it from.
 */
public class ImageCompressor extends syvelio.framework.compress.ImageCompressor {

    public ImageCompressor(Context context) {
        super(context);
    }
}
