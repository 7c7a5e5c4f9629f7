package com.cyvaza.mine;

import android.content.DialogInterface;

/** 提醒上传头像的弹层：暂不上传，收起。 */
class UploadAvatarCancelListener implements DialogInterface.OnClickListener {

    private final MineFragment fragment;

    UploadAvatarCancelListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
