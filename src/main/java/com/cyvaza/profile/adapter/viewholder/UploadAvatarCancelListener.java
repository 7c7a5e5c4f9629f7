package com.cyvaza.profile.adapter.viewholder;

import android.content.DialogInterface;

/** The avatar reminder's cancel: the reminder closes. */
class UploadAvatarCancelListener implements DialogInterface.OnClickListener {

    private final BaiheLifePhotoViewHolder holder;

    UploadAvatarCancelListener(BaiheLifePhotoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
