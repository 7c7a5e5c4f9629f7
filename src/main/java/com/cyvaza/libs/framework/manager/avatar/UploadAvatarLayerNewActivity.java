/*
 * Shows a prompt to upload an avatar, with gender-specific sample pictures and a row of reward
 * items fetched from RewardPresenter with list type "2". Tapping the avatar area or the upload
 * button reports a click and opens JYUploadAvatarDialogProxy, and skip reports then closes; all
 * three share clickListener, which dispatches by view id. When the media selector returns, the
 * chosen Media held on MediaSelectorConfig is compressed and uploaded by AvatarUploadPresenter
 * with the same source "18" and label the dialog receives. The screen closes on a
 * "com.cyvaza.complete.task" broadcast and sends a local broadcast from finish.
 */
package com.cyvaza.libs.framework.manager.avatar;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.mage.utils.ActivityHelper;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.JsonUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.listener2.MessageListener;
import com.cyvaza.libs.framework.presenter.AvatarUploadPresenter;
import com.cyvaza.libs.framework.presenter.RewardPresenter;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadAvatarLayerNewActivity extends JYFActivityTemplate {

    /**
     * Container for the reward items; fillGetItems clears and refills it on each response.
     */
    private LinearLayout getLayout;
    private RelativeLayout uploadAvatarLayout;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_login_activity_layer_upload_avatar_new);

        // Registration lets onBroadcastReceived close this screen when a task-complete broadcast
        // arrives.
        registerBroadcastAction("com.cyvaza.complete.task");

        // The reward list arrives through the callback and is rendered by fillGetItems into
        // getLayout.
        loadAvatarOptions();

        findViewById(R.id.banner_right_txt).setOnClickListener(clickListener);

        TextView tvDesc1 = findViewById(R.id.tv_desc_1);
        // The description string contains HTML markup, so it is rendered through Html.fromHtml.
        tvDesc1.setText(Html.fromHtml(getString(R.string.jy_login_upload_avatar_layer_desc)));
        findViewById(R.id.avatar_layout).setOnClickListener(clickListener);

        ImageView ivAvatar = findViewById(R.id.iv_avatar);
        getLayout = findViewById(R.id.get_layout);
        ImageView ivShow1 = findViewById(R.id.iv_show_1);
        ImageView ivShow2 = findViewById(R.id.iv_show_2);
        ImageView ivShow3 = findViewById(R.id.iv_show_3);

        // Only gender "f" selects the female picture set; any other value, including null, selects
        // the male set.
        if ("f".equals(LoginCache.getUser().gender)) {
            ivAvatar.setImageResource(R.drawable.jy_login_upload_avatar_icon_avatar_f);
            ivShow1.setImageResource(R.drawable.jy_login_upload_avatar_icon_image_01_f);
            ivShow2.setImageResource(R.drawable.jy_login_upload_avatar_icon_image_02_f);
            ivShow3.setImageResource(R.drawable.jy_login_upload_avatar_icon_image_03_f);
        } else {
            ivAvatar.setImageResource(R.drawable.jy_login_upload_avatar_icon_avatar_m);
            ivShow1.setImageResource(R.drawable.jy_login_upload_avatar_icon_image_01_m);
            ivShow2.setImageResource(R.drawable.jy_login_upload_avatar_icon_image_02_m);
            ivShow3.setImageResource(R.drawable.jy_login_upload_avatar_icon_image_03_m);
        }

        uploadAvatarLayout = findViewById(R.id.upload_avatar_layout);
        uploadAvatarLayout.setOnClickListener(clickListener);
    }

    private void showUploadDialog() {
        // Passes a title, source "18" and a label; the same source and label are passed to
        // compressAndUpload in onActivityResult.
        JYUploadAvatarDialogProxy uploadAvatarDialogProxy = new JYUploadAvatarDialogProxy("上传头像", "18", "缘分页-上传头像信息提交反馈层展示");
        uploadAvatarDialogProxy.show(getSupportFragmentManager(), "mine");
    }

    private void loadAvatarOptions() {
        // Only onSuccess does anything; error, failure and cancel callbacks leave the reward area
        // as the layout defines it.
        new RewardPresenter().requestRewardList(this, "2", new RewardPresenter.RewardCallback() {
            @Override
            public void onErrorCode(int code, @Nullable String message, @Nullable JSONObject json, int errorCode) {

            }

            @Override
            public void onFailure(@Nullable String message) {

            }

            @Override
            public void onCancel(@Nullable String message) {

            }

            @Override
            public void onError(@Nullable String message) {

            }

            @Override
            public void onSuccess(int code, @Nullable String message, @Nullable JSONObject json, @Nullable JSONObject data) {
                // Reads the "data" array out of the response's data object; a null array is
                // ignored by fillGetItems.
                JSONArray getList = JsonUtil.getJSONArray(data, "data");
                fillGetItems(getList);
            }
        });
    }

    private void fillGetItems(JSONArray array) {

        // The response can arrive after the activity is destroyed, when adding views would be
        // pointless, and a null array means there is nothing to show.
        if (isDestroyed() || array == null) {
            return;
        }

        try {

            // Clearing first makes a repeated response replace the items instead of adding a
            // second set.
            getLayout.removeAllViews();

            for (int i = 0; i < array.length(); i++) {

                View view = LayoutInflater.from(this).inflate(R.layout.jy_login_item_upload_avatar_get, null);

                // Adding before reading params gives the inflated root LinearLayout.LayoutParams
                // from getLayout, which the cast below depends on, so root_view must be the item
                // layout's root.
                getLayout.addView(view);

                ConstraintLayout rootView = view.findViewById(R.id.root_view);
                // For example, on a 1080px-wide screen at density 3, 156dp is 468px, so each item
                // gets (1080 - 468) / 3 = 204px.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.getLayoutParams();
                // 每行三项，平分去掉边距后的屏幕宽度
                layoutParams.width = (ActivityHelper.getScreenWidth(this) - DensityUtil.dp2px(this, 156.0f)) / 3;

                // Every item except the first gets a 36dp left gap, so three items have two gaps
                // totalling 72dp.
                if (i != 0) {
                    layoutParams.leftMargin = DensityUtil.dp2px(this, 36.0f);
                }

                ImageView ivGet = view.findViewById(R.id.iv_get);
                TextView tvGet = view.findViewById(R.id.tv_get);

                // Each array element must be a JSONObject, because the cast is not checked.
                JSONObject item = (JSONObject) array.get(i);
                String name = JsonUtil.getString("name", item);
                String icon = JsonUtil.getString("icon", item);

                Glide
                        .with(this)
                        .load(icon)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(
                                    @androidx.annotation.Nullable GlideException e,
                                    Object model,
                                    Target<Drawable> target,
                                    boolean isFirstResource
                            ) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(
                                    Drawable resource,
                                    Object model,
                                    Target<Drawable> target,
                                    DataSource dataSource,
                                    boolean isFirstResource
                            ) {
                                // The listener sets the drawable itself and returns true, which
                                // tells Glide the result is handled so the target is not updated a
                                // second time; returning false on failure leaves Glide's normal
                                // failure handling in place.
                                ivGet.setImageDrawable(resource);
                                return true;
                            }
                        })
                        .into(ivGet);

                tvGet.setText(name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);

        if ("com.cyvaza.complete.task".equals(action)) {
            finish();
        }
    }

    /**
     * 头像选择结果-上传头像
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes come from the shared config; the picked file is read from avatarMedia, not
        // from data.
        if (requestCode == MediaSelectorConfig.getInstance().avatarRequestCode && resultCode == MediaSelectorConfig.getInstance().avatarResultCode) {

            // The selected Media is shared state on the config singleton, and the result intent is
            // not read; a null value means no usable selection, so a toast is shown and nothing is
            // uploaded.
            Media media = MediaSelectorConfig.getInstance().avatarMedia;
            if (null == media) {
                showMessage("头像选择有问题", Toast.LENGTH_SHORT);
                return;
            }

            // Both callbacks are empty, so success or failure of the upload does not change this
            // screen.
            AvatarUploadPresenter avatarUploadPresenter = new AvatarUploadPresenter(
                    UploadAvatarLayerNewActivity.this,
                    new MessageListener() {
                        @Override
                        public void onSuccess(String message) {

                        }

                        @Override
                        public void onFailure(String message) {

                        }
                    }
            );

            avatarUploadPresenter.compressAndUpload(
                    media.path,
                    media.mimeType,
                    "18",
                    "缘分页-上传头像信息提交反馈层展示"
            );
        }
    }

    /**
     * A single listener shared by several views, which branches on the clicked view's id; the back
     * arrow id is handled here too.
     */
    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {

            final int viewId = v.getId();

            if (viewId == R.id.banner_title_left_arrow) {
                finish();
            } else if (viewId == R.id.banner_right_txt) {

                // Each report passes a label and a code joined by a pipe in one string.
                SpmReporter.reportClickFromPipe(UploadAvatarLayerNewActivity.this, "缘分上传头像提示层-点击跳过|75.323");
                finish();

            } else if (viewId == R.id.avatar_layout) {

                SpmReporter.reportClickFromPipe(UploadAvatarLayerNewActivity.this, "缘分上传头像提示层-点击无头像图片|75.321");
                showUploadDialog();

            } else if (viewId == R.id.upload_avatar_layout) {

                SpmReporter.reportClickFromPipe(UploadAvatarLayerNewActivity.this, "缘分上传头像提示层-点击上传头像|75.322");
                showUploadDialog();

            }
        }
    };

    /**
     * Every close path goes through here, so the finish broadcast is sent after skip, back and
     * task completion alike.
     */
    @Override
    public void finish() {
        super.finish();
        sendLocalBroadcast(new Intent("com.cyvaza.finish.upload.avatar.layer.activity"));
    }
}
