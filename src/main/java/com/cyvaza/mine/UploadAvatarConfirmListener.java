package com.cyvaza.mine;

import android.content.DialogInterface;

/** 提醒上传头像的弹层：去上传。 */
class UploadAvatarConfirmListener implements DialogInterface.OnClickListener {

    private final MineFragment fragment;

    UploadAvatarConfirmListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.uploadAvatar();
    }
}
