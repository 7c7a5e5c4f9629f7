/*
 * Builds an avatar-upload prompt from a JSON config cached under "avatarLayerInfo". From that
 * config it takes a title, a button label, and rows of icons with names. The button launches the
 * avatar selector with result code 111. onActivityResult uploads the cropped avatar file and, when
 * a compressed path came back, also uploads that file as a photo. tryDismiss counts the finished
 * uploads and closes the dialog after two, calling the callback only if the avatar upload
 * succeeded. Show, close and upload events are reported with uploadSourceJson attached.
 */
package com.cyvaza.libs.framework.manager.avatar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.log.Logger;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.ScreenUtil;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.lib.media.MediaLauncher;
import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.beans.JYFLifePhotoBean;
import com.cyvaza.libs.framework.listener2.MessageListener;
import com.cyvaza.libs.framework.listener2.PhotoListener;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.manager.layerinfo.LayerInfo;
import com.cyvaza.libs.framework.manager.layerinfo.LayerItem;
import com.cyvaza.libs.framework.manager.lifephoto.UploadLifePhotoDialog;
import com.cyvaza.libs.framework.presenter.AvatarUploadPresenter2;
import com.cyvaza.libs.framework.presenter.PhotoUploadPresenter;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已废弃
 */
@Deprecated
public class UploadAvatarDialog extends DialogFragment {

    private LinearLayout layerContainer;

    /**
     * Null when the single-argument constructor is used, so tryDismiss then skips onUploaded.
     */
    private UploadLifePhotoDialog.UploadCallback callback;

    /**
     * Set only by the avatar upload's success; photo upload results never change it.
     */
    private boolean uploadSucceeded = false;

    /**
     * Counts finished uploads; tryDismiss closes the dialog when it reaches exactly 2.
     */
    private int finishCount = 0;

    private String uploadSource;

    /**
     * True reads "titlespec" from the config instead of "title".
     */
    private boolean useTitleSpec;

    /**
     * 上报用外扩JSON
     */
    private String uploadSourceJson;

    public UploadAvatarDialog(UploadLifePhotoDialog.UploadCallback callback, String uploadSource, boolean useTitleSpec) {
        this.callback = callback;
        this.uploadSource = uploadSource;
        this.useTitleSpec = useTitleSpec;

        // Wraps uploadSource as {"upload_source": value}; the string form is attached to every
        // event this dialog reports.
        JSONObject jo = new JSONObject();
        try {
            jo.put("upload_source", uploadSource);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.uploadSourceJson = jo.toString();
    }


    /**
     * Leaves callback null and useTitleSpec false, so the plain "title" is used and no upload
     * callback fires.
     */
    public UploadAvatarDialog(String uploadSource) {
        this.uploadSource = uploadSource;

        JSONObject jo = new JSONObject();
        try {
            jo.put("upload_source", uploadSource);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.uploadSourceJson = jo.toString();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the style is in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.jyf_fragment_dialog);

        // 上报上传头像弹层展示
        SpmReporter.reportCustomEvent(getContext(), "16.172.373", "APP.头像上传弹层.展示", uploadSourceJson);

    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams attr = getDialog().getWindow().getAttributes();
        // Sets the window to 90 percent of screen width, with content height, centred; done in
        // onStart, after the dialog window exists.
        attr.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.9);
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(attr);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View av = inflater.inflate(R.layout.jy_dialog_layer_upload_avatar, null);
        final LayerInfo layerInfo = new LayerInfo();

        // If the cached text is not valid JSON, the catch below swallows the error and the view is
        // still wired with whatever was parsed, possibly a null title and button text.
        String infoStr = CacheStore.getInstance().getString("cyvaza", "avatarLayerInfo");
        try {
            JSONObject jsonObject = new JSONObject(infoStr);
            JSONObject layerObject = JsonUtil.getJsonObject(jsonObject, "facephotopop");
            if (null == layerObject) {
                return av;
            }
            layerInfo.buttonText = JsonUtil.getString("button", layerObject);

            if (useTitleSpec) {
                layerInfo.titleText = JsonUtil.getString("titlespec", layerObject);
            } else {
                layerInfo.titleText = JsonUtil.getString("title", layerObject);
            }

            JSONArray iconJsonArray = JsonUtil.getJsonArray(layerObject, "list");
            if (null == iconJsonArray) {
                return av;
            }

            // "list" is an array of arrays, one per row; for example [[a,b],[c]] gives a first row
            // with a and b and a second row with c alone.
            layerInfo.itemGroups = new ArrayList<>();
            for (int i = 0; i < iconJsonArray.length(); i++) {
                JSONArray arr = (JSONArray) iconJsonArray.get(i);
                ArrayList<LayerItem> itemList = new ArrayList<>();
                for (int j = 0; j < arr.length(); j++) {
                    JSONObject iconJson = (JSONObject) arr.get(j);
                    LayerItem item = new LayerItem();
                    item.itemName = JsonUtil.getString("name", iconJson);
                    item.iconUrl = JsonUtil.getString("icon", iconJson);
                    itemList.add(item);
                }
                layerInfo.itemGroups.add(itemList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        ImageView closeImageView = av.findViewById(R.id.iv_close);
        closeImageView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                SpmReporter.reportClickWithExtended(getActivity(), "16.172.222", "APP.头像上传弹层.关闭", uploadSourceJson);
                dismiss();
            }
        });

        TextView tvTitle = av.findViewById(R.id.tv_title);
        tvTitle.setText(layerInfo.titleText);

        layerContainer = av.findViewById(R.id.layout);
        // Each row becomes a horizontal LinearLayout, centred, content-sized and 15 dp below the
        // previous row.
        for (int i = 0; i < layerInfo.itemGroups.size(); i++) {
            ArrayList<LayerItem> itemGroup = layerInfo.itemGroups.get(i);
            LinearLayout itemGroupContainer = new LinearLayout(getContext());
            itemGroupContainer.setOrientation(LinearLayout.HORIZONTAL);
            itemGroupContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = DensityUtil.dpToPx(getContext(), 15);
            itemGroupContainer.setLayoutParams(lp);
            layerContainer.addView(itemGroupContainer);
            for (int j = 0; j < itemGroup.size(); j++) {
                View item = LayoutInflater.from(getContext()).inflate(R.layout.jy_activity_layer_upload_avatar_item, null);
                LinearLayout.LayoutParams lpItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only items after the first get explicit params, with a 25 dp left margin. The
                // first item gets the container's default content-sized params when it is added.
                if (j != 0) {
                    lpItem.leftMargin = DensityUtil.dpToPx(getContext(), 25);
                    item.setLayoutParams(lpItem);
                }
                ImageView iv = item.findViewById(R.id.image_view);
                LinearLayout.LayoutParams lpiv = (LinearLayout.LayoutParams) iv.getLayoutParams();
                // Forces every icon to 45 dp square and every name to 15 sp, whatever the item
                // layout declares.
                lpiv.width = DensityUtil.dpToPx(getContext(), 45);
                lpiv.height = DensityUtil.dpToPx(getContext(), 45);

                TextView tv = item.findViewById(R.id.text_view);
                tv.setTextSize(15);
                Glide.with(this).load(itemGroup.get(j).iconUrl).into(iv);
                tv.setText(itemGroup.get(j).itemName);
                itemGroupContainer.addView(item);
            }

        }

        TextView uploadTextView = av.findViewById(R.id.tv_upload);
        uploadTextView.setText(layerInfo.buttonText);

        uploadTextView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                SpmReporter.reportClickWithExtended(getActivity(), "16.172.260", "APP.头像上传弹层.上传", uploadSourceJson);
                // Result code 111 is the value onActivityResult checks as AVATAR_CODE. Passing
                // this fragment sends the selector's result back here.
                MediaSelectorConfig config = MediaSelectorConfig.newInstance();
                config.resultCode = 111;
                MediaLauncher.INSTANCE.launchAvatarSelector(UploadAvatarDialog.this, config, uploadSource);
            }
        });

        return av;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final int AVATAR_CODE = 111;
        // Needs the singleton's request code, result code 111 and a non-null Intent. Separately,
        // request code 0 with a cancelled result closes the dialog.
        if (requestCode == MediaSelectorConfig.getInstance().requestCode && resultCode == AVATAR_CODE && data != null) {
            String avatarPath = data.getStringExtra("avatarPath");
            String compressPath = data.getStringExtra("compressPath");

            Logger.info("jy_media", "头像上传成功 avatarPath： " + avatarPath);

            AvatarUploadPresenter2 presenter = new AvatarUploadPresenter2(new MessageListener() {
                @Override
                public void onSuccess(String message) {
                    uploadSucceeded = true;
                    tryDismiss();
                }

                @Override
                public void onFailure(String message) {
                    tryDismiss();
                }

            });
            // Worked example: with no compressed path, finishCount goes to 1 here, so the avatar
            // callback alone brings it to 2 and closes the dialog. With a compressed path, each of
            // the two uploads adds one.
            if (StringUtil2.isEmpty(compressPath)) {
                finishCount++;
            }
            // The avatar upload always runs, from the "avatarPath" extra.
            presenter.uploadAvatar(this, new File(avatarPath));
            if (!StringUtil2.isEmpty(compressPath)) {
                PhotoUploadPresenter presenter2 = new PhotoUploadPresenter(new PhotoListener() {
                    @Override
                    public void onPhotoLoaded(JYFLifePhotoBean lifePhotoBean) {
                        // Counts the photo upload as finished before telling the host activity,
                        // through a local broadcast, that photos changed.
                        tryDismiss();
                        if (getActivity() != null) {
                            Intent intent = new Intent("com.cyvaza.action.update.photo");
                            ((MageActivity) getActivity()).sendLocalBroadcast(intent);
                        }
                    }

                    @Override
                    public void onEmpty() {
                        // An empty photo result still counts toward the two completions, so the
                        // dialog can close.
                        tryDismiss();

                    }

                });
                presenter2.uploadPhoto(this, new File(compressPath));
            }

        } else if (requestCode == 0 && resultCode == Activity.RESULT_CANCELED) {
            dismiss();
        }

    }


    /**
     * Closes only at exactly 2 and calls onUploaded only if the avatar upload succeeded. A photo
     * success alone never triggers the callback.
     */
    private void tryDismiss() {
        finishCount++;
        if (finishCount == 2) {
            if (uploadSucceeded) {
                if (callback != null) {
                    callback.onUploaded();
                }
            }

            getDialog().dismiss();
        }
    }
}
