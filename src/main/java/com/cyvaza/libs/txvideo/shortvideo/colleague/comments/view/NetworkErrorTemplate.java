package com.cyvaza.libs.txvideo.shortvideo.colleague.comments.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.libs.txvideo.R;
import com.cyvaza.libs.txvideo.shortvideo.colleague.comments.VideoCommentsRequest;

/** The comments list's bad network state: a tap loads the first page again. */
public class NetworkErrorTemplate {

    private final TextView view;

    public NetworkErrorTemplate(final Activity activity, final VideoCommentsRequest request) {
        view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setText(R.string.lib_txvideo_comment_network_error);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request.loadComments(activity, true);
            }
        });
    }

    public View getView() {
        return view;
    }
}
