/*
 * Shows the avatar-upload prompt page. onCreate picks placeholder images by the cached user's sex,
 * wires up the clickable areas and requests sample items, which are rendered as a row of
 * icon-and-name tiles. Tapping the avatar area or the upload area logs an event and asks
 * AvatarUploadPresenter to select an avatar. The chosen media comes back through onActivityResult,
 * which reads it from the MediaSelector singleton and uploads it. The page closes on skip or on
 * the task-complete broadcast, and every finish sends a local broadcast saying that the layer has
 * closed.
 */
package com.cyvaza.libs.login;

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

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.JsonUtils;
import syvelio.mage.utils.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.cmn.media.selector.MediaSelector;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.libs.framework.cache.UserInfoCache;
import com.cyvaza.libs.framework.callback.UploadCallback;
import com.cyvaza.libs.framework.listener.OnSingleClickListener;
import com.cyvaza.libs.framework.presenter.AvatarSampleLoader;
import com.cyvaza.libs.framework.presenter.AvatarUploadPresenter;
import com.cyvaza.libs.framework.util.StatisticsUtils;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缘分 - 提示上传头像页面
 *
 */

public class UploadAvatarLayerNewActivity extends JYFActivityTemplate   {
  /**
   * The row that renderSampleItems clears and refills with one tile per sample item.
   */
  private LinearLayout avatarGetLayout;
  /**
   * Tapping this area starts avatar selection.
   */
  private RelativeLayout uploadAvatarLayout;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.jy_login_activity_layer_upload_avatar_new);

    // Listens for the task-complete action, so that onBroadcastReceived can close the page.
    registerBroadcastAction("com.cyvaza.complete.task");

    // The samples arrive through a callback and are rendered into avatarGetLayout, which is
    // assigned further down in this method.
    loadAvatarSamples();
    findViewById(R.id.banner_right_txt).setOnClickListener(clickListener);

    TextView descView = findViewById(R.id.tv_desc_1);
    // The description string is parsed as HTML, so its markup shows as styling.
    descView.setText(Html.fromHtml(getString(R.string.jy_login_upload_avatar_layer_desc)));

    findViewById(R.id.avatar_layout).setOnClickListener(clickListener);

    ImageView ivAvatar = findViewById(R.id.iv_avatar);
    avatarGetLayout = findViewById(R.id.get_layout);
    ImageView ivShow1 = findViewById(R.id.iv_show_1);
    ImageView ivShow2 = findViewById(R.id.iv_show_2);
    ImageView ivShow3 = findViewById(R.id.iv_show_3);
    // Any sex other than "f", including a null value, gets the male placeholder images.
    if ("f".equals(UserInfoCache.getUserInfo().sex)) {
      ivAvatar.setImageResource(R.drawable.jy_login_upload_avatar_icon_avatar_f);
      ivShow1.setImageResource(R.drawable.jy_login_upload_avatar_icon_image_01_f);
      ivShow2.setImageResource(R.drawable.jy_login_upload_avatar_icon_image_02_f);
      ivShow3.setImageResource(R.drawable.jy_login_upload_avatar_icon_image_03_f);
    }else {
      ivAvatar.setImageResource(R.drawable.jy_login_upload_avatar_icon_avatar_m);
      ivShow1.setImageResource(R.drawable.jy_login_upload_avatar_icon_image_01_m);
      ivShow2.setImageResource(R.drawable.jy_login_upload_avatar_icon_image_02_m);
      ivShow3.setImageResource(R.drawable.jy_login_upload_avatar_icon_image_03_m);
    }

    uploadAvatarLayout = findViewById(R.id.upload_avatar_layout);
    uploadAvatarLayout.setOnClickListener(clickListener);
  }

  OnSingleClickListener clickListener = new OnSingleClickListener() {
    @Override
    public void onSingleClick(View v) {
      int vId = v.getId();
      if (vId == R.id.banner_title_left_arrow) {
        finish();
      } else if (vId == R.id.banner_right_txt) {
        StatisticsUtils.onEvent(UploadAvatarLayerNewActivity.this, "缘分上传头像提示层-点击跳过|75.323");
        finish();
      }else if (vId == R.id.avatar_layout) {
        StatisticsUtils.onEvent(UploadAvatarLayerNewActivity.this, "缘分上传头像提示层-点击无头像图片|75.321");
        reportUploadFeedback();
      } else if (vId == R.id.upload_avatar_layout) {
        StatisticsUtils.onEvent(UploadAvatarLayerNewActivity.this, "缘分上传头像提示层-点击上传头像|75.322");
        reportUploadFeedback();
      }
    }
  };

  private void reportUploadFeedback() {
    // Passes "18" and a description to the presenter; the same pair goes to upload in
    // onActivityResult once the media comes back.
    new AvatarUploadPresenter().selectAvatar(this, "18", "缘分页-上传头像信息提交反馈层展示", new UploadCallback() {
      @Override
      public void onSuccess(String data) {
      }

      @Override
      public void onFailure(String message) {

      }
    });
  }

  private void loadAvatarSamples() {
    new AvatarSampleLoader().load(this, "2", new AvatarSampleLoader.SampleCallback() {
      @Override
      public void onDataLoaded(int errorCode, @org.jetbrains.annotations.Nullable String message, @org.jetbrains.annotations.Nullable JSONObject info, @org.jetbrains.annotations.Nullable JSONObject data) {
        // Takes the "data" array from the response's data object and renders one tile per entry.
        JSONArray jsonArray = JsonUtils.getJsonArray(data, "data");
        renderSampleItems(jsonArray);
      }

      // A failure leaves the tile row unchanged, because only a successful load clears it.
      @Override
      public void onDataFailed(int errorCode, @org.jetbrains.annotations.Nullable String message, @org.jetbrains.annotations.Nullable JSONObject info, int size) {

      }

      @Override
      public void onRequestError(@org.jetbrains.annotations.Nullable String mess) {

      }

      @Override
      public void onNetworkError(@org.jetbrains.annotations.Nullable String mess) {

      }

      @Override
      public void onUnknownError(@org.jetbrains.annotations.Nullable String mess) {

      }
    });
  }

  private void renderSampleItems(JSONArray sampleItems) {
    // The response can arrive after the page is destroyed, and in that case no views are built.
    if (isDestroyed()) {
      return;
    }
    try {
      // Clearing first keeps a repeated load from adding duplicate tiles.
      avatarGetLayout.removeAllViews();
      for (int i = 0; i < sampleItems.length(); i++) {
        View v = LayoutInflater.from(this).inflate(R.layout.jy_login_item_upload_avatar_get, null);
        avatarGetLayout.addView(v);

        ConstraintLayout rootLayout = v.findViewById(R.id.root_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();
        // Three tiles share the screen width minus 156 dp; for example, on a 1080 px screen at
        // density 3, 156 dp is 468 px, so each tile is (1080 - 468) / 3 = 204 px wide.
        params.width = (ScreenUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 156.0F))/3;
        // Only the tiles after the first get the 36 dp left gap.
        if (i != 0) {
          params.leftMargin = DensityUtils.dp2px(this, 36.0F);
        }

        ImageView iconView = v.findViewById(R.id.iv_get);
        TextView nameView = v.findViewById(R.id.tv_get);

        JSONObject data = (JSONObject) sampleItems.get(i);
        String name = JsonUtils.getString("name", data);
        String iconUrl = JsonUtils.getString("icon", data);


        RequestManager requestManager = Glide.with(this);
        RequestBuilder<Drawable> load = requestManager.load(iconUrl);
        // On success the listener sets the drawable itself and returns true, which tells Glide
        // that the target has been handled; on failure it returns false, so Glide's own failure
        // handling applies to the view.
        load.listener(new RequestListener< Drawable>() {
              @Override
              public boolean onResourceReady(Drawable resource, Object model, Target< Drawable> target, DataSource dataSource, boolean isFirstResource) {
                iconView.setImageDrawable(resource);
                return true;
              }

              @Override
              public boolean onLoadFailed(@Nullable GlideException e, Object model, Target< Drawable> target, boolean isFirstResource) {
                return false;
              }
            }).into(iconView);

        nameView.setText(name);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onBroadcastReceived(String action, Intent taskIntent) {
    super.onBroadcastReceived(action, taskIntent);
    // Closes the page on the task-complete action, and finish then sends its own local broadcast.
    if ("com.cyvaza.complete.task".equals(action)) {
      finish();
    }
  }

  // 头像选择返回后上传所选头像
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both codes come from the MediaSelector singleton, so any other activity result is ignored.
    if (requestCode == MediaSelector.getInstance().requestCode) {
      if (resultCode == MediaSelector.getInstance().resultCode) {

        // A matching result without selected media shows a toast and uploads nothing.
        if (MediaSelector.getInstance().selectedMedia == null) {
          showToast("头像选择有问题", 0);
          return;
        }

        Media media = MediaSelector.getInstance().selectedMedia;

        // Uploads the selected file's path and name with the same "18" pair that selectAvatar
        // used.
        new AvatarUploadPresenter(this, new UploadCallback() {
          @Override
          public void onSuccess(String data) {
          }

          @Override
          public void onFailure(String message) {
          }
        }).upload(media.filePath, media.fileName, "18", "缘分页-上传头像信息提交反馈层展示");
      }
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Sent after every finish, whether it comes from skip or from the broadcast, so that receivers
    // of this action learn that the layer has closed.
    sendLocalBroadcast(new Intent("com.cyvaza.finish.upload.avatar.layer.activity"));
  }
}
