package com.cyvaza.re.ui.activity.msg.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

/** A toast drawn by a layout whose root is the text view that shows its text (the video pages' prompts). */
public class SuperToast {

    public static Toast makeText(Context context, CharSequence text, int duration, int layoutId) {
        TextView view = (TextView) LayoutInflater.from(context).inflate(layoutId, null);
        view.setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        return toast;
    }
}
