// Stand-in for nineoldandroids' ViewHelper under a shortened name that part of the code calls (it
// is named both a and a_2); it hands on to the served ViewHelper: a alpha, b scale x, c scale y,
// d translation x, e translation y.
package com.b.c;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class a {

    a() {
    }

    public static void a(View view, float alpha) {
        ViewHelper.setAlpha(view, alpha);
    }

    public static void b(View view, float scale) {
        ViewHelper.setScaleX(view, scale);
    }

    public static void c(View view, float scale) {
        ViewHelper.setScaleY(view, scale);
    }

    public static void d(View view, float translation) {
        ViewHelper.setTranslationX(view, translation);
    }

    public static void e(View view, float translation) {
        ViewHelper.setTranslationY(view, translation);
    }
}
