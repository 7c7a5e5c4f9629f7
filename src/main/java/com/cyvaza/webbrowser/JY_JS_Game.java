/*
 * JavaScript bridge whose four methods each post a runnable to webView, moving the work from the
 * JavaScript bridge thread onto the UI thread; shake forwards its duration to ShakeRunnable.
 */
package com.cyvaza.webbrowser;

import android.webkit.JavascriptInterface;

public class JY_JS_Game
        extends JY_JS_Pay
{

    public class ConversationGame
    {
        @JavascriptInterface
        public void forceDirectionL()
        {
            webView.post(new VisitorLoginClickListener(this));
        }


        @JavascriptInterface
        public void forceDirectionP()
        {
            webView.post(new EmptyRefreshClickListener(this));
        }

        @JavascriptInterface
        public void goBack()
        {
            webView.post(new ScrollToTopRunnable(this));
        }

        @JavascriptInterface
        public void shake(long duration)
        {
            webView.post(new ShakeRunnable(this, duration));
        }

    }
}
