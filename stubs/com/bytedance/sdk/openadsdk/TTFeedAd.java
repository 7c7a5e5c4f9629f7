// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which no registry serves: a feed ad.
// Ads are not rebuilt; with this stand-in no ad is ever loaded.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd {
}
