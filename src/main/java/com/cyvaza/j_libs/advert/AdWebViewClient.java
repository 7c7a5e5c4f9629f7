package com.cyvaza.j_libs.advert;

import android.webkit.WebViewClient;

/**
 * 网页广告的 WebViewClient：广告页内打开的链接留在广告自己的 WebView 中（不交给外部浏览器）。
 */
class AdWebViewClient extends WebViewClient {

	AdWebViewClient(BillBoard board) {
	}
}
