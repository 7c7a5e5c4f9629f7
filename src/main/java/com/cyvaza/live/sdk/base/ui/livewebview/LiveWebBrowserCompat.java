/*
 * Abstract base that joins BaseActivity with the WebView callback and banner click interfaces; it
 * declares no members of its own.
 */
package com.cyvaza.live.sdk.base.ui.livewebview;

import com.cyvaza.live.sdk.base.ui.framework.activity.BaseActivity;
import com.cyvaza.live.sdk.base.ui.livewebview.callback.WebViewCallbacks;
import com.cyvaza.live.sdk.base.ui.widget.banner.BannerClickListener;

public abstract class LiveWebBrowserCompat extends BaseActivity
        implements WebViewCallbacks, BannerClickListener {
}
