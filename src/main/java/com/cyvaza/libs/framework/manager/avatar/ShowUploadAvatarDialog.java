/*
 * Shows a centred avatar-upload prompt with sample images chosen by the user's sex. It also
 * fetches a reward list and lays it out as a row of icon-and-name items. Tapping the avatar or the
 * upload area reports the click, opens a JYUploadAvatarDialogProxy on the parent fragment manager
 * and closes this dialog. The close icon only dismisses. A media-selector result is handled by
 * uploading the avatar media held in the MediaSelectorConfig singleton, then broadcasting the new
 * avatar URL to the host activity.
 */
package com.cyvaza.libs.framework.manager.avatar;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import syvelio.framework.activity.MageActivity;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.ScreenUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.cmn.media.selector.MediaSelectorConfig;
import com.cyvaza.cmn.media.selector.entity.Media;
import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener2.MessageListener;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.presenter.AvatarUploadPresenter;
import com.cyvaza.libs.framework.presenter.RewardPresenter;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.ToastUtil2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowUploadAvatarDialog extends DialogFragment {

    /**
     * Assigned in onCreateView; fillAvatarList clears it and refills it with one item per reward
     * entry.
     */
    private LinearLayout avatarListLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate because DialogFragment applies the style only if it is set before the
        // dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.jyf_fragment_dialog);

        Logger.debug("MineFragment", "ShowUploadAvatarDialog onCreate");

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, when the dialog and its window exist. The window is sized to
        // 80 percent of screen width, the same figure fillAvatarList uses to size its items.
        WindowManager.LayoutParams attr = getDialog().getWindow().getAttributes();
        attr.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.8);
        attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(attr);

        Logger.debug("MineFragment", "ShowUploadAvatarDialog start= " + hashCode());

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.jy_dialog_show_upload_avatar, null);
        // Starts the reward request; only its success callback touches the view, through
        // fillAvatarList.
        loadAvatarList();
        TextView tvDesc1 = contentView.findViewById(R.id.tv_desc_1);
        tvDesc1.setText(Html.fromHtml(getContext().getString(R.string.jy_login_upload_avatar_layer_dialog_desc)));
        contentView.findViewById(R.id.avatar_layout).setOnClickListener(clickListener);

        ImageView ivAvatar = contentView.findViewById(R.id.iv_avatar);

        avatarListLayout = contentView.findViewById(R.id.get_layout);

        ImageView ivShow1 = contentView.findViewById(R.id.iv_show_1);
        ImageView ivShow2 = contentView.findViewById(R.id.iv_show_2);
        ImageView ivShow3 = contentView.findViewById(R.id.iv_show_3);

        // Comparing with the literal first keeps a null sex from throwing; any value other than
        // "f", null included, gets the male image set.
        if ("f".equals(LoginCache.getUser().sex)) {
            // 女性
            ivAvatar.setImageResource(R.drawable.jy_login_upload_avatar_icon_avatar_f);
            ivShow1.setImageResource(R.drawable.jy_login_upload_avatar_icon_image_01_f);
            ivShow2.setImageResource(R.drawable.jy_login_upload_avatar_icon_image_02_f);
            ivShow3.setImageResource(R.drawable.jy_login_upload_avatar_icon_image_03_f);

        } else {
            // 男性
            ivAvatar.setImageResource(R.drawable.jy_login_upload_avatar_icon_avatar_m);
            ivShow1.setImageResource(R.drawable.jy_login_upload_avatar_icon_image_01_m);
            ivShow2.setImageResource(R.drawable.jy_login_upload_avatar_icon_image_02_m);
            ivShow3.setImageResource(R.drawable.jy_login_upload_avatar_icon_image_03_m);
        }

        RelativeLayout layout = contentView.findViewById(R.id.upload_avatar_layout);
        layout.setOnClickListener(clickListener);

        ImageView close = contentView.findViewById(R.id.iv_close);
        close.setOnClickListener(clickListener);
        return contentView;
    }

    /**
     * A field initializer, so the listener exists before onCreateView attaches it to the three
     * views.
     */
    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.avatar_layout) {
                // 点击上传
                SpmReporter.reportClickFromPipe(getContext(),"个人中心上传头像提示层-点击无头像图片|76.324");
                // The upload dialog is shown before this one is dismissed. Both click paths share
                // this step and differ only in the reported label.
                showUploadDialog();
                dismiss();

            } else if (v.getId() == R.id.upload_avatar_layout) {
                SpmReporter.reportClickFromPipe(getContext(),"个人中心上传头像提示层-点击上传头像|76.325");
                showUploadDialog();
                dismiss();

            } else if (v.getId() == R.id.iv_close) {
                // 关闭
                dismiss();
            }
        }
    };

    private void showUploadDialog() {
        JYUploadAvatarDialogProxy avatarDialog = new JYUploadAvatarDialogProxy("上传头像", "19", "个人中心-上传头像信息提交反馈层展示");
        // Using the parent fragment manager keeps the new dialog from being a child of this
        // fragment, so it is not removed along with this one when it is dismissed.
        avatarDialog.show(getParentFragmentManager(), "mine");
    }


    private void loadAvatarList() {
        RewardPresenter rewardPresenter = new RewardPresenter();
        // Requests the reward list with type "2". On success the "data" array is read from the
        // userInfo object, not from jsonObject.
        rewardPresenter.requestRewardList(this, "2", new RewardPresenter.RewardCallback() {
            @Override
            public void onSuccess(int state, @Nullable String message, @Nullable JSONObject jsonObject, @Nullable JSONObject userInfo) {
                JSONArray rewardArray = JsonUtil.getJsonArray(userInfo, "data");
                fillAvatarList(rewardArray);

            }

            // Error, failure, cancel and error-message callbacks do nothing, so the reward row
            // stays as inflated.
            @Override
            public void onErrorCode(int state, @Nullable String message, @Nullable JSONObject jsonObject, int code) {

            }

            @Override
            public void onFailure(@Nullable String error) {

            }

            @Override
            public void onCancel(@Nullable String error) {

            }

            @Override
            public void onError(@Nullable String message) {

            }


        });

    }


    private void fillAvatarList(JSONArray array) {
        try {
            // Clearing first means a repeat call replaces the items instead of adding to them.
            avatarListLayout.removeAllViews();
            for (int i = 0; i < array.length(); i++) {
                View item = LayoutInflater.from(getContext()).inflate(R.layout.jy_login_item_upload_avatar_get, null);
                avatarListLayout.addView(item);
                ConstraintLayout layout = item.findViewById(R.id.root_view);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
                // Each item gets a third of what remains of the dialog width after 144 dp. For
                // example, a 1080 px screen gives 864 px; if 144 dp converts to 432 px, the cast
                // gives 432 and integer division by 3 leaves 144 px. The weight of 1 then shares
                // any leftover space.
                lp.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.8 - DensityUtil.dpToPx(getContext(), 144)) / 3;
                lp.weight = 1;
                if (i != 0) {
                    // Every item after the first is spaced 36 dp from the one before it.
                    lp.leftMargin = DensityUtil.dpToPx(getContext(), 36);
                }

                ImageView iconImage = item.findViewById(R.id.iv_get);
                TextView nameText = item.findViewById(R.id.tv_get);

                // A JSONException here leaves the loop; items already added stay on screen and the
                // rest are skipped.
                JSONObject object = (JSONObject) array.get(i);
                String name = JsonUtil.getString("name", object);
                String icon = JsonUtil.getString("icon", object);

                Glide.with(this)
                        .load(icon)
                        .listener(new RequestListener<Drawable>() {
                            // Returning false lets Glide handle a failed load on the target as
                            // usual.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                // The drawable is set by hand, and returning true tells Glide the
                                // listener has dealt with it, so Glide does not set it on the
                                // target again.
                                iconImage.setImageDrawable(drawable);
                                return true;
                            }
                        }).into(iconImage);

                nameText.setText(name);

            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on both the request code and the result code held in the MediaSelectorConfig
        // singleton. The chosen media is then read from that singleton, not from the returned
        // Intent.
        if (requestCode == MediaSelectorConfig.getInstance().requestCode && resultCode == MediaSelectorConfig.getInstance().resultCode) {
            if (MediaSelectorConfig.getInstance().avatarMedia != null) {
                Media media = MediaSelectorConfig.getInstance().avatarMedia;
                // 上传接口
                AvatarUploadPresenter presenter = new AvatarUploadPresenter(this, new MessageListener() {
                    @Override
                    public void onFailure(String message) {

                    }

                    @Override
                    public void onSuccess(String message) {
                        // The new URL is sent as a local broadcast only when the host is a
                        // MageActivity; the dialog is dismissed on success either way.
                        if (getActivity() != null && getActivity() instanceof MageActivity) {
                            MageActivity mageActivity = (MageActivity) getActivity();
                            // 发送上传头像广播
                            Intent intent = new Intent("com.cyvaza.action.update.avatar");
                            intent.putExtra("avatarUrl", message);
                            if (mageActivity != null) {
                                mageActivity.sendLocalBroadcast(intent);
                            }

                        }

                        dismiss();
                    }
                });

                // Uploads both the cropped path and the compressed path of the selected media. The
                // failure callback is empty, so the dialog stays open on failure.
                presenter.uploadAvatar(media.cropPath, media.compressedPath);

            } else {
                // Shown when the codes match but the singleton holds no avatar media.
                ToastUtil2.showToast(getActivity(), "头像选择有问题");
            }
        }
    }
}
