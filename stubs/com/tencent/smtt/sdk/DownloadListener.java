// Stand-in for the X5 web view's download callback (Tencent TBS; see WebView): the same call as
// Android's, which the stand-in web view hands it to.
package com.tencent.smtt.sdk;

public interface DownloadListener extends android.webkit.DownloadListener {
}
