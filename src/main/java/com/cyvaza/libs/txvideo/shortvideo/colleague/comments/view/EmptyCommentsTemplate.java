package com.cyvaza.libs.txvideo.shortvideo.colleague.comments.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.libs.txvideo.R;

/** The comments list's empty state: a line asking for the first comment. */
public class EmptyCommentsTemplate {

    private final TextView view;

    public EmptyCommentsTemplate(Activity activity) {
        view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.lib_txvideo_comment_empty);
    }

    public View getView() {
        return view;
    }
}
