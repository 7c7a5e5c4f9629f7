package d.a.a.d_2;

import android.content.Context;

import java.io.File;

import syvelio.framework.compress.ImageCompressor;

/**
 * The image compressor ({@link ImageCompressor}) under the short names the baihe chat calls:
 * a(int) the quality, a() builds, c(File) compresses into a new cache file.
 */
public class a_2 {

    private final ImageCompressor compressor;

    public a_2(Context context) {
        compressor = new ImageCompressor(context);
    }

    public a_2 a(int quality) {
        compressor.setQuality(quality);
        return this;
    }

    public a_2 a() {
        compressor.build();
        return this;
    }

    public File c(File file) {
        return compressor.compressToFile(file);
    }
}
