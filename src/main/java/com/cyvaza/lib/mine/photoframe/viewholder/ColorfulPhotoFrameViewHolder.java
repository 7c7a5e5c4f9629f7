package com.cyvaza.lib.mine.photoframe.viewholder;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A colorful frame (diamond members') in the photo frame page's grid: shown and selected as a charm
 * frame; the page saves it with its diamond button.
 */
public class ColorfulPhotoFrameViewHolder extends CharmPhotoFrameViewHolder {

    public ColorfulPhotoFrameViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }
}
