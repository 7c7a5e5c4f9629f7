/*
 * Holds a sign-in time string and an avatar bitmap; the custom writeObject writes signTime as it
 * is and always writes null for avatarBitmap.
 */
package com.cyvaza.discover.bean;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SignBean implements Serializable {

    /** 2014-07-10 16:56:20 */
    public String signTime = "2014-07-10 16:56:20";

    /** 头像图片 */
    public Bitmap avatarBitmap;

    /** Bitmap cannot be serialized, so avatarBitmap is always written as null. */
    private void writeObject(ObjectOutputStream out) throws IOException {
        ObjectOutputStream.PutField fields = out.putFields();
        // The names given to put must match the declared field names exactly, or put throws
        // IllegalArgumentException.
        fields.put("signTime", signTime);
        fields.put("avatarBitmap", null);
        out.writeFields();
    }

}
