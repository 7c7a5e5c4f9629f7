/*
 * Shows a full-screen prompt asking the user to upload an avatar, built from a cached JSON config
 * stored under "avatarLayerInfo": a title, a button label, and groups of icon-and-name items drawn
 * as horizontal rows. Tapping upload reports a click and opens JYUploadAvatarProxyActivity,
 * forwarding the incoming upload_source extra when present, while skip reports a click and closes.
 * onActivityResult passes a picked avatar path to AvatarUploadPresenter2. The screen closes on a
 * "com.cyvaza.complete.task" broadcast, and its finish override always sends a local broadcast so
 * listeners learn the layer is gone.
 */
package com.cyvaza.libs.framework.manager.avatar;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.core.ActivityJumper;
import syvelio.mage.store.CacheStore;

import com.bumptech.glide.Glide;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.listener2.MessageListener;
import com.cyvaza.libs.framework.manager.layerinfo.LayerInfo;
import com.cyvaza.libs.framework.manager.layerinfo.LayerItem;
import com.cyvaza.libs.framework.presenter.AvatarUploadPresenter2;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class UploadAvatarLayerActivity extends JYFActivityTemplate {

    /**
     * JSON text of the form {"upload_source": ...}, built once in onCreate and attached to the
     * show and click reports; it stays null when no upload_source extra was given.
     */
    private String statsParams;
    private LinearLayout layoutContainer;

    /**
     * The upload_source extra read at creation; it is reused for stats and forwarded to the proxy
     * activity.
     */
    private String uploadSource;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setStatusBarColor(-1);
        setContentView(R.layout.jy_activity_layer_upload_avatar);

        // Registering here is what lets onBroadcastReceived close this screen when a task-complete
        // broadcast arrives.
        registerBroadcastAction("com.cyvaza.complete.task");

        uploadSource = getIntent().getStringExtra("upload_source");
        // The show event is reported only when a source is present; otherwise no show event is
        // sent and statsParams stays null.
        if (!StringUtil2.isEmpty(uploadSource)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("upload_source", uploadSource);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            statsParams = jsonObject.toString();
            SpmReporter.reportCustomEvent(this, "16.171.373", "APP.全屏头像上传.展示", statsParams);
        }

        // Skip reports the click with statsParams, then closes; the finish override also sends the
        // close broadcast.
        findViewById(R.id.banner_right_txt).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                SpmReporter.reportClickWithParent(UploadAvatarLayerActivity.this, "16.171.448", "APP.全屏头像上传.跳过", statsParams);
                finish();
            }
        });

        // Starts empty and is filled from the cache; title and button text stay at LayerInfo's
        // defaults when their fields are missing.
        LayerInfo layerInfo = new LayerInfo();

        // The whole config is read from the "cyvaza" store, and the part used here lives under its
        // "facephotoscreen" key.
        String layerInfoJson = CacheStore.getInstance().getString("cyvaza", "avatarLayerInfo");
        try {
            JSONObject infoObject = new JSONObject(layerInfoJson);
            infoObject = JsonUtil.getJSONObject(infoObject, "facephotoscreen");
            // Returning here leaves onCreate before the title, rows and upload button are set up,
            // so only the layout's static content and the skip button are active.
            if (infoObject == null) {
                return;
            }

            layerInfo.buttonText = JsonUtil.getString("button", infoObject);
            layerInfo.titleText = JsonUtil.getString("title", infoObject);

            // "list" is an array of arrays, one inner array per row; for example [[a,b],[c]] gives
            // a row of two items and a row of one.
            JSONArray listGroup = JsonUtil.getJSONArray(infoObject, "list");
            if (listGroup == null) {
                return;
            }

            layerInfo.itemGroups = new ArrayList<>();

            // 把物品列表分组
            for (int i = 0; i < listGroup.length(); i++) {

                // Each outer element must be a JSONArray and each inner element a JSONObject,
                // because the casts here and below are not checked.
                JSONArray array = (JSONArray) listGroup.get(i);
                ArrayList<LayerItem> items = new ArrayList<>();
                for (int j = 0; j < array.length(); j++) {

                    JSONObject itemObject = (JSONObject) array.get(j);
                    LayerItem item = new LayerItem();
                    item.itemName = JsonUtil.getString("name", itemObject);
                    item.iconUrl = JsonUtil.getString("icon", itemObject);

                    items.add(item);
                }

                layerInfo.itemGroups.add(items);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        TextView textView = findViewById(R.id.tv_title);
        textView.setText(layerInfo.titleText);

        // Each group becomes a horizontally centered LinearLayout appended to this container with
        // a 25dp top margin.
        layoutContainer = findViewById(R.id.layout);
        for (int i = 0; i < layerInfo.itemGroups.size(); i++) {

            ArrayList<LayerItem> layerGroup = layerInfo.itemGroups.get(i);

            LinearLayout layoutGroup = new LinearLayout(this);
            layoutGroup.setOrientation(LinearLayout.HORIZONTAL);
            layoutGroup.setGravity(Gravity.CENTER_HORIZONTAL);
            LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params0.topMargin = DensityUtil.dp2px(this, 25.0f);
            layoutGroup.setLayoutParams(params0);
            layoutContainer.addView(layoutGroup);

            for (int j = 0; j < layerGroup.size(); j++) {

                // Inflated with a null parent, so the item layout's own root params are dropped
                // and addView supplies defaults unless params are set below.
                View view = LayoutInflater.from(this).inflate(R.layout.jy_activity_layer_upload_avatar_item, null);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only items after the first get explicit params with a 25dp left margin, so the
                // row has gaps between items but none before the first.
                if (j != 0) {
                    params.leftMargin = DensityUtil.dp2px(this, 25.0f);
                    view.setLayoutParams(params);
                }

                ImageView imageView = view.findViewById(R.id.image_view);
                TextView textView2 = view.findViewById(R.id.text_view);

                Glide
                        .with(this)
                        .load(layerGroup.get(j).iconUrl)
                        .into(imageView);
                textView2.setText(layerGroup.get(j).itemName);

                layoutGroup.addView(view);
            }
        }

        TextView textView2 = findViewById(R.id.tv_upload);
        textView2.setText(layerInfo.buttonText);
        textView2.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                SpmReporter.reportClickWithParent(UploadAvatarLayerActivity.this, "16.171.260", "APP.全屏头像上传.上传", statsParams);

                // The proxy activity is opened by name through ActivityJumper, and upload_source
                // is added only when it is non-empty.
                if (!StringUtil2.isEmpty(uploadSource)) {
                    ActivityJumper
                            .create("JYUploadAvatarProxyActivity")
                            .putExtra("upload_source", uploadSource)
                            .jump(UploadAvatarLayerActivity.this);
                } else {
                    ActivityJumper
                            .create("JYUploadAvatarProxyActivity")
                            .jump(UploadAvatarLayerActivity.this);
                }
            }
        });
    }

    /**
     * Closes the screen on the task-complete action; other actions are left to the template.
     */
    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);

        if ("com.cyvaza.complete.task".equals(action)) {
            finish();
        }
    }

    /**
     * 处理头像选择结果并上传
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on the media selector's avatar request code together with result code 111 and
        // a non-null intent, reading the file path from the "avatarPath" extra.
        if (requestCode == MediaSelectorConfig.getInstance().avatarRequestCode && resultCode == 111 && data != null) {

            final String avatarPath = data.getStringExtra("avatarPath");
            Logger.log("jy_media", "头像上传成功 avatarPath： " + avatarPath);

            // Both callbacks are empty, so the upload's outcome does not change this screen.
            AvatarUploadPresenter2 presenter2 = new AvatarUploadPresenter2(
                    new MessageListener() {
                        @Override
                        public void onSuccess(String message) {

                        }

                        @Override
                        public void onFailure(String message) {

                        }
                    }
            );

            presenter2.uploadAvatar(this, new File(avatarPath));

        } else if (requestCode == 0 && resultCode == 0) {

            // Any result with request code 0 and result code 0 closes the screen.
            finish();
        }
    }

    /**
     * Every close path goes through here, so the finish broadcast is sent after skip, after task
     * completion and after the zero-code result alike.
     */
    @Override
    public void finish() {
        super.finish();
        sendLocalBroadcast(new Intent("com.cyvaza.finish.upload.avatar.layer.activity"));
    }
}
