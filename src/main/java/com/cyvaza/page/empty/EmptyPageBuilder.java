package com.cyvaza.page.empty;

import android.content.Context;
import android.view.View;

import com.cyvaza.R;

/**
 * A list's empty page ({@link com.cyvaza.view.status.EmptyPageBuilder}) under the name the youplus
 * video list uses: its text, and a button only when a tap listener is given.
 */
public class EmptyPageBuilder extends com.cyvaza.view.status.EmptyPageBuilder {

    public EmptyStatus build(Context context, View.OnClickListener listener) {
        setMessage(context.getString(R.string.up_video_list_empty));
        setShowButton(listener != null);
        setClickListener(context, listener);
        return new EmptyStatus(build());
    }
}
