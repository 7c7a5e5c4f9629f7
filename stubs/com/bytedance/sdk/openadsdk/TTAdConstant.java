// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which no registry serves; ads are not rebuilt:
// the image mode that marks a video ad.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {

    public static final int IMAGE_MODE_VIDEO = 5;

    private TTAdConstant() {
    }
}
