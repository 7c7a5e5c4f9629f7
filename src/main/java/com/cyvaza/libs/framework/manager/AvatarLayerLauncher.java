/*
 * Decides from a cached JSON config whether to show an avatar-upload prompt, and if so opens it
 * over the activity that PageTracker reports as current. Both paths read the same cache entry
 * under "cyvaza"/"avatarLayerInfo". launchUploadLayer needs a "facephotoscreen" object and starts
 * UploadAvatarLayerActivity with upload_source "1". showFaceDialog needs a "facephotopop" object
 * and shows an UploadAvatarDialog built with "2". Only the presence of each section is checked;
 * none of its fields are read, and nothing happens without the section or a current activity.
 */
package com.cyvaza.libs.framework.manager;

import androidx.appcompat.app.AppCompatActivity;

import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.manager.avatar.UploadAvatarDialog;
import com.cyvaza.libs.framework.pagetrack.PageTracker;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarLayerLauncher {
    /**
     * 启动上传照片的弹窗界面
     * */
    /** launchUploadLayer and showFaceDialog, under the names the layer manager calls. */
    public void showMatchLayer(Class sourceClas, Class targetClass) {
        launchUploadLayer(sourceClas, targetClass);
    }

    public void showMineLayer(Class sourceClas, Class targetClass) {
        showFaceDialog(sourceClas, targetClass);
    }

    public void launchUploadLayer(Class sourceClas, Class targetClass) {
        String info = CacheStore.getInstance().getString("cyvaza", "avatarLayerInfo");
        try {
            // Malformed cached text throws JSONException here, which is caught below and only
            // printed, so nothing is shown.
            JSONObject jsonObject = new JSONObject(info);
            JSONObject faceObject = JsonUtil.getJSONObject(jsonObject, "facephotoscreen");
            if (faceObject == null){
                return;
            }

            if (PageTracker.Companion.getInstance().getCurrentActivity() != null) {
                ActivityJumper.create("UploadAvatarLayerActivity").putExtra("upload_source","1").go(PageTracker.Companion.getInstance().getCurrentActivity());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹拍脸的弹窗
     * */
    public void showFaceDialog(Class sourceClas, Class targetClass) {
        String info = CacheStore.getInstance().getString("cyvaza", "avatarLayerInfo");
        try {
            JSONObject jsonObject = new JSONObject(info);
            JSONObject faceObject = JsonUtil.getJSONObject(jsonObject, "facephotopop");
            if (faceObject == null){
                return;
            }

            if (PageTracker.Companion.getInstance().getCurrentActivity() != null) {
                // The current activity must be an AppCompatActivity to reach its support fragment
                // manager. Any other type makes this cast throw ClassCastException, which the
                // JSONException catch does not handle.
                AppCompatActivity activity = (AppCompatActivity) PageTracker.Companion.getInstance().getCurrentActivity();
                UploadAvatarDialog uploadAvatarDialog = new UploadAvatarDialog("2");
                uploadAvatarDialog.show(activity.getSupportFragmentManager(), "avatarDialog");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
