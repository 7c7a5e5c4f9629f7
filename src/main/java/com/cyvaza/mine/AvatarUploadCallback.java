package com.cyvaza.mine;

import com.cyvaza.framework.callback.AvatarUploadListener;

/** 个人中心上传头像的进度和结果，交给个人中心。 */
class AvatarUploadCallback implements AvatarUploadListener {

    private final MineFragment fragment;

    AvatarUploadCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void needShowProgress() {
        fragment.needShowProgress();
    }

    @Override
    public void needDismissProgress() {
        fragment.needDismissProgress();
    }

    @Override
    public void onUploadAvatarSuccess(String message) {
        fragment.onUploadAvatarSuccess(message);
    }

    @Override
    public void onUploadAvatarFail(String message) {
        fragment.onUploadAvatarFail(message);
    }
}
