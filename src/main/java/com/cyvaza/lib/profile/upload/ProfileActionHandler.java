/*
 * Runs only the score-and-describe step of the photo flow. It requests a score text for a given
 * id, shows PhotoIntroDialog with the reply, and on save sends the description together with the
 * stored pageKey and extra. Replies return through the ActionCallback and MessageCallback methods.
 * The dialog passed to onSave is kept so onMessage can close it.
 */
package com.cyvaza.lib.profile.upload;

import android.app.AlertDialog;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.fragment.MageFragment;

import com.cyvaza.lib.profile.callback.ActionCallback;
import com.cyvaza.lib.profile.callback.MessageCallback;
import com.cyvaza.lib.profile.dialog.PhotoIntroDialog;
import com.cyvaza.lib.profile.request.LifeDescRequest;
import com.cyvaza.lib.profile.request.PhotoPercentageRequest;

/**
 * 请求照片评分并提交描述
 */
public class ProfileActionHandler implements MessageCallback, ActionCallback {
    /**
     * 当前页面的Fragment
     */
    private MageFragment fragment;
    /**
     * 发布图片弹窗
     */
    private AlertDialog dialog;
    /**
     * 评分请求和弹窗所用的id
     */
    private String userId;
    /**
     * 提交描述时的参数
     */
    private String pageKey;
    /**
     * 提交描述时的附带参数
     */
    private String extra;

    /**
     * 构造函数，进行初始化赋值
     * @param f，当前页面的Fragment
     * @param userId，评分请求所需要的id
     * @param pageKey，提交描述所需要的参数
     * @param extra，提交描述时的附带参数
     */
    public ProfileActionHandler(MageFragment f, String userId,
                                String pageKey, String extra){
        this.fragment = f;
        this.userId = userId;
        this.pageKey = pageKey;
        this.extra = extra;
    }

    /**
     * 提供给上层调用者的接口请求入口
     */
    public void requestProfile() {
        // Loading is not shown before the request, though onUpload and onRequestFailed dismiss it.
        sendProfileRequest();
    }

    /**
     * 发送评分请求
     */
    private void sendProfileRequest() {
        // String.valueOf turns a null userId into the text "null".
        new PhotoPercentageRequest(this)
                .requestScore(fragment, String.valueOf(userId));
    }

    /**
     * 评分请求成功后展示描述弹窗
     * @param percent，评分结果
     * @param introduction，弹窗展示的内容
     */
    @Override
    public void onUpload(String percent, String introduction) {
        dismissLoading();

        // Only introduction is shown; percent is not used.
        new PhotoIntroDialog(fragment.getActivity(),
                new PhotoIntroDialog.PhotoIntroListener() {
                    @Override
                    public void onSave(PhotoIntroDialog photoIntroDialog,
                                       String content, int score) {
                        // Kept for onMessage, which closes it after a successful save.
                        dialog = photoIntroDialog;
                        startUpload(content, score);
                    }

                    @Override
                    public void onCancel(PhotoIntroDialog photoIntroDialog) {
                        photoIntroDialog.dismiss();
                    }
                }, String.valueOf(userId), introduction)
                .show();
    }

    /**
     * 评分请求失败的回调方法
     */
    @Override
    public void onRequestFailed() {
        dismissLoading();
    }

    @Override
    public void onCancel2() {
        // A cancel takes the same path as a failed score request.
        onRequestFailed();
    }

    /**
     * 提交描述文案和分数
     * @param content，上传的文案内容
     * @param score，上传的分数
     */
    private void startUpload(String content, int score) {
        showLoading();
        // pageKey and extra are passed exactly as given to the constructor.
        new LifeDescRequest(this)
                .saveLifeDesc(fragment, pageKey, content, score, extra);
    }

    /**
     * 提交描述成功后的回调方法
     * @param msg，接口回调的msg提示
     */
    @Override
    public void onMessage(String msg) {
        dismissLoading();
        fragment.showToast(msg, 0);
        // dialog is set in onSave before startUpload, so it is present here.
        dialog.dismiss();
    }

    /**
     * 展示loading框
     */
    private void showLoading() {
        if (fragment != null) {
            ((ABFragment) fragment).showLoading();
        }
    }

    /**
     * 关闭loading框
     */
    private void dismissLoading() {
        if(fragment != null){
            ((ABFragment) fragment).dismissLoading();
        }
    }
}
