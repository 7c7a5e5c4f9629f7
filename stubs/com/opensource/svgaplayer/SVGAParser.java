// Stand-in for the SVGA player's parser (no registry serves the player, and its renderer is not
// rebuilt): decoding SVGA animations is not available, so every parse, from a URL, a stream or an
// asset, answers onError() on the main thread and the callers fall back to showing nothing. The
// stream is closed.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public SVGAParser(Context context) {
    }

    public void parse(URL url, ParseCompletion callback) {
        fail(callback);
    }

    public void parse(InputStream stream, String cacheKey, ParseCompletion callback) {
        try {
            stream.close();
        } catch (IOException ignored) {
            // nothing was read from it
        }
        fail(callback);
    }

    public void parse(String assetName, ParseCompletion callback) {
        fail(callback);
    }

    private static void fail(final ParseCompletion callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError();
            }
        });
    }
}
