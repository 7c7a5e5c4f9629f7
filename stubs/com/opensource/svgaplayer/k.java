// Stand-in for the SVGA player's parser under the shortened name that part of the code uses; it is
// SVGAParser (decoding is not available: every parse answers onError()).
package com.opensource.svgaplayer;

import android.content.Context;

public class k extends SVGAParser {

    public k(Context context) {
        super(context);
    }
}
