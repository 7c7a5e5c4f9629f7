package com.cyvaza.libs.login.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvaza.lib.square.v1.dynamic.view.SlideLetterBar;

import java.util.ArrayList;

/**
 * The nation code list's letter bar: the letter bar with the letters A to Z.
 */
public class SideBar extends SlideLetterBar {

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // the bar sizes itself to its letters through its layout params, which it has once attached
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ArrayList<String> letters = new ArrayList<>();
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        setLetters(letters);
    }
}
