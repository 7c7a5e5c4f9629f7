/*
 * Requests the CALL_PHONE permission through checkPermissions, handing RoomAdapterCallback the
 * permission list and the phone number.
 */
package com.cyvaza.webbrowser;

import android.Manifest;

public class JY_JS_Common
        extends JY_JS_ThirdLogin
{

    public void dialPhone(final String phoneNum)
    {
        String[] permissions = {
                Manifest.permission.CALL_PHONE
        };

        checkPermissions(new RoomAdapterCallback(this, permissions, phoneNum));
    }

}
