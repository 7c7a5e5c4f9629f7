// Stand-in for the string helper of Alipay's mobile security SDK under its shortened name (no
// registry serves the SDK), which part of the code calls on ids: read from the callers (a push
// client id is registered unless a(id); a gift goes without a room when b(roomId)), a(s) tells
// whether s is null or blank, b(s) whether it is null or empty.
package com.alipay.mobilesecuritysdk.c;

public final class a_2 {

    private a_2() {
    }

    public static boolean a(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean b(String s) {
        return s == null || s.isEmpty();
    }
}
