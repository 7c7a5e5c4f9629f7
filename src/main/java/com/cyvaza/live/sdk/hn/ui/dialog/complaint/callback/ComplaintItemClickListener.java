package com.cyvaza.live.sdk.hn.ui.dialog.complaint.callback;

import android.view.View;

/**
 * A kind of complaint was tapped (its row's position).
 */
public interface ComplaintItemClickListener {

    void onOptionClick(int position, View view);
}
