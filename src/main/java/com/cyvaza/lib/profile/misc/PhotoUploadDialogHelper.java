/*
 * Shows the life-photo or avatar upload dialog only when the cached avatarLayerInfo JSON holds the
 * matching section. Both methods read the same CacheStore entry and parse it. They return without
 * showing anything when the section is absent, and the catch only prints the stack trace when the
 * JSON cannot be parsed.
 */
package com.cyvaza.lib.profile.misc;

import androidx.fragment.app.FragmentManager;

import syvelio.mage.utils.JsonUtil;

import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.manager.avatar.UploadAvatarDialog;
import com.cyvaza.libs.framework.manager.lifephoto.UploadLifePhotoDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoUploadDialogHelper {
    public void showLifePhotoDialog(FragmentManager fm, UploadLifePhotoDialog.UploadCallback callback) {
        // The life-photo dialog is gated by the "lifephoto" object in this cached JSON.
        String layerInfo = CacheStore.getInstance().getString("cyvaza", "avatarLayerInfo");
        try {
            JSONObject jsonObject = new JSONObject(layerInfo);
            if (JsonUtil.getJsonObject(jsonObject, "lifephoto") == null) {
                return;
            }

            new UploadLifePhotoDialog(callback,"5").show(fm, "lifePhotoDialog");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showAvatarDialog(FragmentManager fm, UploadLifePhotoDialog.UploadCallback callback) {
        String layerInfo = CacheStore.getInstance().getString("cyvaza", "avatarLayerInfo");

        try {
            JSONObject jsonObject = new JSONObject(layerInfo);
            // The avatar dialog is gated by "facephotopop", independently of the life-photo
            // section.
            if (JsonUtil.getJsonObject(jsonObject, "facephotopop") == null) {
                return;
            }
            new UploadAvatarDialog(callback, "4", true).show(fm, "avatarDialog");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
