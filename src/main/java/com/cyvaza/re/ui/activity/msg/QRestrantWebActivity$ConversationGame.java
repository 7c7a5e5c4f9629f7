/*
 * Methods the QRestrantWebActivity page can call from JavaScript under "conversation_game": lock
 * the orientation to landscape or portrait, close the activity, or vibrate. Each orientation call
 * requests a change only when the current request differs.
 */
package com.cyvaza.re.ui.activity.msg;

import android.app.Service;
import android.content.pm.ActivityInfo;
import android.os.Vibrator;
import android.webkit.JavascriptInterface;

import com.cyvaza.j_libs.log.Logger;

class QRestrantWebActivity$ConversationGame {

    final QRestrantWebActivity activity;

    QRestrantWebActivity$ConversationGame(QRestrantWebActivity activity)
    {
        this.activity = activity;
    }

    @JavascriptInterface
    public void forceDirectionL()
    {
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @JavascriptInterface
    public void forceDirectionP()
    {
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
    
    @JavascriptInterface
    public void goBack()
    {
        Logger.log("Coder", "js调用java返回方法");
        
        // Closes the hosting activity, which ends the page.
        activity.finish();
    }

    @JavascriptInterface
    public void shake(long second)
    {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        // vibrate takes milliseconds, so shake(500) vibrates for half a second whatever the
        // parameter is called.
        vibrator.vibrate(second);
    }
}
