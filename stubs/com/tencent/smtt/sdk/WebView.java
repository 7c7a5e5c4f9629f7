// Stand-in for the X5 web view (Tencent TBS, whose browser core is fetched from its maker at run time):
// a small working replacement that is Android's own WebView, so loading, history, JavaScript
// interfaces and downloads are the system browser's.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs a "javascript:" URL's script in the loaded page.
     */
    public void loadJavascript(String script) {
        String js = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        evaluateJavascript(js, null);
    }
}
