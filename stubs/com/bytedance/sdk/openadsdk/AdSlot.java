// Stand-in for the Pangle (bytedance openadsdk) ad SDK, which no registry serves: an ad request
// slot. Ads are not rebuilt; with this stand-in no ad is ever loaded.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
}
