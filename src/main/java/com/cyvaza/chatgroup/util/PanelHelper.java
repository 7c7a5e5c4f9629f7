package com.cyvaza.chatgroup.util;

import android.app.Activity;
import android.view.View;

/** The room's input and its panels (expressions, more): closed together, or the keyboard before a panel. */
public class PanelHelper {

    public static void collapseInput(Activity activity, View rootView) {
        KeyboardHelper.hideKeyboard(activity, rootView);
    }

    public static void beforeShowPanel(Activity activity, View view) {
        KeyboardHelper.hideKeyboard(activity, view);
    }
}
