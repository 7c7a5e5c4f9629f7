package com.cyvaza.mine;

import android.content.DialogInterface;
import android.content.Intent;

import com.cyvaza.mine.activity.PhotoFrameActivity;

/** 头像的菜单：第一项设置头像（上传），第二项打开头像框页。 */
class AvatarMenuListener implements DialogInterface.OnClickListener {

    private final MineFragment fragment;

    AvatarMenuListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == 0) {
            fragment.uploadAvatar();
        } else if (fragment.getActivity() != null) {
            fragment.startActivity(new Intent(fragment.getActivity(), PhotoFrameActivity.class));
        }
    }
}
