package com.cyvaza.adventure.release.fragment;

import android.content.DialogInterface;

import com.cyvaza.adventure.R;

/**
 * The seek form's choice of content (录制语音, 拍摄视频, 拍照, 从相册选择): a video is picked, or
 * photos; this build has no voice recorder.
 */
class MediaTypeListener implements DialogInterface.OnClickListener {

    private final ReleaseSeekRewardFragment fragment;

    MediaTypeListener(ReleaseSeekRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            fragment.showMessageDialog(fragment.getResString(R.string.jy_adventure_record_unavailable));
        } else if (which == 1) {
            fragment.mediaAdapter.setMediaType("2");
            fragment.pickVideo();
        } else {
            fragment.mediaAdapter.setMediaType("1");
            fragment.pickImages();
        }
    }
}
