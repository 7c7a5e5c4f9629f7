// Stand-in for the beauty module's helper (com.cyvaza.beauty, a face beauty renderer on the camera's
// frames, which is not in this project): there is no camera here, so nothing is set up.
package com.cyvaza.beauty.ui.helper;

public class BeautyHelper {

    public static void init() {
    }
}
