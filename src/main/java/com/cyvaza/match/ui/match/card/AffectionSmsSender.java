package com.cyvaza.match.ui.match.card;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends a love message as a text message: opens the phone's message composer with the content.
 */
public class AffectionSmsSender {

    public void sendAffectionSms(Activity activity, String content) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", content == null ? "" : content);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
