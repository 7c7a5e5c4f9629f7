// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which no registry serves; ads are not rebuilt:
// a feed ad; with this stand-in none is ever loaded.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
