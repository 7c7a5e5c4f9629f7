/*
 * Parses a JSON string sent by the page and hands it to GoLink on the UI thread. It prefers the
 * host activity and falls back to the host context when no activity is available. getInterfaceName
 * supplies the name the page uses to reach this bridge.
 */
package com.cyvaza.sdk.browser.jsbridge;

import android.webkit.JavascriptInterface;

import com.welveto.lib_golink.GoLink;
import com.cyvaza.sdk.browser.host.BrowserHost;

import org.json.JSONException;
import org.json.JSONObject;

public class JsForJumpBridge extends JsBridgeInterface {

    public JsForJumpBridge(BrowserHost host) {

        super(host);
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 跳转链接 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/

    @JavascriptInterface
    public void jumpTo(final String json) {

        // JavascriptInterface methods run on a WebView background thread, so the parsing and the
        // launch are posted to the UI thread. Malformed json only prints a stack trace, and
        // nothing opens.
        host.getWebContainer().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    JSONObject jsonObject = new JSONObject(json);
                    if (host.getHostActivity() != null) {

                        GoLink.open(host.getHostActivity(), jsonObject);
                    } else if (host.getContext() != null) {

                        GoLink.launch(host.getContext(), jsonObject);
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        });
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ 跳转链接 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/


    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ js桥名 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/
    @Override
    public String getInterfaceName() {

        return "JsForJump";
    }

    /*~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~ js桥名 ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~*/
}
