package com.cyvaza.live.im.debug;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * A long press on an IM event row copies the event's content to the clipboard.
 */
public class HolderLongClickListener implements View.OnLongClickListener {
    private final JYIMHolder holder;

    public HolderLongClickListener(JYIMHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        ImEventBean data = holder.getData();
        if (data == null) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("im_event", data.getContent()));
        Toast.makeText(v.getContext(), data.getContent(), Toast.LENGTH_SHORT).show();
        return true;
    }
}
