/*
 * Keeps urlHistory, a newest-first list of page URLs used to decide where going back leads.
 * getPreUrl ignores a URL equal to currentUrl, records the null marker for URLs ending in it, adds
 * unseen URLs, and drops the newest entry when a known URL comes back.
 */
package com.cyvaza.re.ui.activity;

import android.webkit.JavascriptInterface;

import com.cyvaza.j_libs.log.LogUtil;

public class BaseWebActivity$PreUrl {
    final BaseWebActivity activity;

    public BaseWebActivity$PreUrl(final BaseWebActivity baseWebActivity) {
        this.activity = baseWebActivity;
    }

    /**
     * 维护不同webview的URL
     */
    @JavascriptInterface
    private void addUrl(String str) {
        LogUtil.log("Coder", "PreUrl.addUrl.url=" + str);
        // addFirst keeps the newest URL at index 0, which the getFirst checks in getPreUrl rely
        // on.
        activity.urlHistory.addFirst(str);
        LogUtil.log("Coder", "urlList.size=" + activity.urlHistory.size());

    }

    @JavascriptInterface
    public void getPreUrl(String url) {
        LogUtil.log("Coder", "PreUrl.getPreUrl.url=" + url);
        // 3个判断
        if (!activity.currentUrl.equals(url)) {
            // The last four characters are compared with nullText. For example, a URL ending in
            // /null matches. Then the four-character text itself, not the URL, is pushed, unless
            // the list is empty or already starts with it.
            String str = url.substring(url.length() - 4,
                    url.length());
            // 如果url末尾为null
            if (str.equalsIgnoreCase(activity.nullText)) {
                if (activity.urlHistory.size() > 0) {
                    if (!activity.urlHistory.getFirst().equalsIgnoreCase(
                            activity.nullText)) {
                        activity.urlHistory.addFirst(str);
                    }
                }
            } else {
                if (!activity.urlHistory.contains(url)) {
                    LogUtil.log(
                            "Coder",
                            "PreUrl.getPreUrl.addUrl.url=" + url);
                    addUrl(url);
                } else {
                    // A URL already in the list removes the newest entry whatever this check
                    // finds; the check only logs.
                    if (activity.urlHistory.getFirst()
                            .equalsIgnoreCase(activity.nullText)) {
                        LogUtil.log("Coder",
                                "PreUrl.getPreUrl.removeFirst");
                    }
                    activity.urlHistory.removeFirst();
                }
            }
        }
    }

}
