package com.cyvaza.profile.adapter.viewholder;

import android.content.DialogInterface;

/** The avatar reminder's confirm: the avatar upload opens. */
class UploadAvatarSureListener implements DialogInterface.OnClickListener {

    private final BaiheLifePhotoViewHolder holder;

    UploadAvatarSureListener(BaiheLifePhotoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        holder.uploadAvatar();
    }
}
