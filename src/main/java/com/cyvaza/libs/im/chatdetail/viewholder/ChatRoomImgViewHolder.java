/*
 * Renders a chat message whose content is a JSON image description, either on the right for the
 * current user (mine) or on the left for the other party (yours). Each side shows its own
 * container, loads an avatar and sets its tap, then hands its image view and long-image label to
 * setImageViewSize. That method reads the URL, width and height under thumbnailImage and picks a
 * display box from the width-to-height ratio. It then either sizes the view and loads the URL, or,
 * when no box results, loads the bitmap first and sizes the view from its real pixels. Tapping the
 * image opens a one-image preview.
 */
package com.cyvaza.libs.im.chatdetail.viewholder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.view.image.RoundedImageView;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.builder.ActivityJumper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvelio.ui.utils.DensityUtil;
import com.cyvaza.cmn.media.image.preview.CmnImageBean;
import com.cyvaza.cmn.media.image.preview.CmnImagePreviewActivity;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.im.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作用：聊天图片消息ViewHolder
 */
public class ChatRoomImgViewHolder extends ChatRoomBaseHolder {

    /**
     * Layout resource this holder's item view comes from; it must define every id looked up in
     * findViews.
     */
    public static int LAYOUT_ID = R.layout.lib_message_holder_jy_img;

    /**
     * Right container shown by mine() and left container shown by yours(); after either call only
     * one of them is visible.
     */
    private LinearLayout lib_ms_text_r, lib_ms_text_l;
    /**
     * lib_ms_img_con2 is the image on the current user's side and lib_ms_img_con the image on the
     * other party's side; each is passed to setImageViewSize by its own side.
     */
    private RoundedImageView lib_ms_img_con2, lib_ms_img_con;
    /**
     * iv_avatar1 shows the current user's avatar and iv_avatar the other party's.
     */
    private CircleImageView iv_avatar1, iv_avatar;
    /**
     * lib_ms_img_long2 belongs to the current user's side and lib_ms_img_long1 to the other side;
     * setImageViewSize shows them only for the two extreme ratio ranges.
     */
    private TextView lib_ms_img_long1, lib_ms_img_long2;//长图标识

    public ChatRoomImgViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        super.loadData();
    }


    @Override
    public void mine() {
        // Both containers are set each time, so a recycled row never shows both sides.
        lib_ms_text_r.setVisibility(View.VISIBLE);
        lib_ms_text_l.setVisibility(View.GONE);

        // The avatar load is skipped when the cached current user value is empty.
        if (!StringUtil2.isEmpty(LoginCache.getCurrentUser().currentUser)) {
            Glide.with(mActivity).load(LoginCache.getCurrentUser()
                    .currentUser).into(iv_avatar1);
        }

        // Set on every bind, replacing the listener left from the row's previous message.
        iv_avatar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.create("MyInfoActivity")
                        .go(mActivity);
            }
        });

        setImageViewSize(lib_ms_img_con2, lib_ms_img_long2);
    }


    @Override
    public void yours() {
        // Mirror of mine() for the other party; the avatar URL comes from the hosting activity,
        // not from the message.
        lib_ms_text_r.setVisibility(View.GONE);
        lib_ms_text_l.setVisibility(View.VISIBLE);
        Glide.with(mActivity).load(mActivity.avatar).into(iv_avatar);
        iv_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fromSource is read when tapped, so it comes from the message bound at that
                // moment; 0 opens the plain profile, and any other value opens the drift variant
                // with the extra flag true.
                if (getData().fromSource == 0) {
                    OtherInfoNavigator.openOtherInfo(getFragment(), getData().uid,
                            getData().platform);
                } else {
                    OtherInfoNavigator.openOtherInfoFromDrift(getFragment(), getData().uid,
                            getData().platform, true);
                }
            }
        });

        setImageViewSize(lib_ms_img_con, lib_ms_img_long1);
    }

    @Override
    public void findViews() {
        // mine() and yours() dereference these fields, so this must have run before either of
        // them.
        lib_ms_text_r = (LinearLayout) itemView.findViewById(R.id.lib_ms_text_r);
        lib_ms_text_l = (LinearLayout) itemView.findViewById(R.id.lib_ms_text_l);
        lib_ms_img_con = (RoundedImageView) itemView.findViewById(R.id.lib_ms_img_con);
        lib_ms_img_con2 = (RoundedImageView) itemView.findViewById(R.id.lib_ms_img_con2);
        iv_avatar = (CircleImageView) itemView.findViewById(R.id.iv_avatar);
        iv_avatar1 = (CircleImageView) itemView.findViewById(R.id.iv_avatar1);
        lib_ms_img_long1 = (TextView) itemView.findViewById(R.id.lib_ms_img_long1);
        lib_ms_img_long2 = (TextView) itemView.findViewById(R.id.lib_ms_img_long2);
    }

    /**
     * Sizes the given image view from the message's thumbnail metadata, loads the image and makes
     * it open a preview; each side passes its own view and label, so one method serves both
     * layouts.
     */
    private void setImageViewSize(RoundedImageView lib_ms_img_con, TextView long_text) {
        try {
            // Hidden first because the row may be recycled from a long image; only the two extreme
            // ratio ranges turn it back on.
            long_text.setVisibility(View.GONE);
            JSONObject content = new JSONObject(getData().content);
            JSONObject thumbImageData = JsonUtil.getJSONObject(content, "thumbnailImage");


            String URL = JsonUtil.getString("URL", thumbImageData);
            float height = JsonUtil.getInt("height", thumbImageData);
            float width = JsonUtil.getInt("width", thumbImageData);
            float finalHeight = 0;
            float finalWidth = 0;
            final float viewHeight;
            final float viewWidth;
            // Width over height as a float: 800x600 gives about 1.333, while 0x0 gives NaN, which
            // matches none of the branches below.
            float wh = width / height;

            // The ranges leave no gap for any non-NaN ratio: below 0.4, 0.4 to 0.5, above 0.5 to
            // below 1, 1 to below 2, 2 to below 2.5, and 2.5 up, which includes the infinity from
            // a zero height. Example: 300x600 gives 0.5, so width is 204 and height is 204 / 0.5 =
            // 408.
            if (wh < 0.4) {//纵向长图
                finalWidth = 204;
                finalHeight = 510;
                long_text.setVisibility(View.VISIBLE);
            } else if (wh <= 0.5 && wh >= 0.4) {//窄纵向图
                finalWidth = 204;
                finalHeight = finalWidth / (width / height);
            } else if (wh < 1 && wh > 0.5) {//普通纵向图
                finalHeight = 405;
                finalWidth = 405 * (width / height);
            } else if (wh < 2 && wh >= 1) {//普通 横向图
                // Example: 800x600 gives a ratio of 1.333, so width is 405 and height is 0.75 *
                // 405 = 303.75.
                finalWidth = 405;
                finalHeight = ((1 / wh)) * finalWidth;
            } else if (wh < 2.5 && wh >= 2) {//窄 横向图
                finalHeight = 204;
                finalWidth = finalHeight / ((1 / wh));
            } else if (wh >= 2.5) {//横向长图
                finalWidth = 510;
                finalHeight = 204;
                long_text.setVisibility(View.VISIBLE);
            }

            // The chosen box is cut to a third and then used as dp: 204x408 becomes 68x136, and
            // 405x303.75 becomes 135x101.25, which the int cast truncates to 101 before
            // conversion.
            viewHeight = finalHeight / 3;
            viewWidth = finalWidth / 3;

            // Both values stay 0 only when no branch matched, that is when the ratio was NaN, as
            // with two stored dimensions of 0.
            if (viewHeight == 0 || viewWidth == 0) {
                // No usable size in the message: load the bitmap at its original size and measure it
                final Object boundData = getData();
                // Glide treats Integer.MIN_VALUE as Target.SIZE_ORIGINAL, so the original
                // dimensions are requested; the bitmap is then set by hand, because the view's
                // size must be derived from it first.
                Glide.with(mActivity)
                        .asBitmap()
                        .load(URL)
                        .into(new CustomTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // The row may have been rebound to another message meanwhile.
                                if (ChatRoomImgViewHolder.this.getData() != boundData) {
                                    return;
                                }
                                float finalHeight = 0;
                                float finalWidth = 0;
                                final float viewHeight;
                                final float viewWidth;

                                float width = resource.getWidth();
                                float height = resource.getHeight();

                                float wh = width / height;
                                // Same range table as above, applied to the decoded bitmap's width
                                // and height instead of the stored metadata.
                                if (wh < 0.4) {//纵向长图
                                    finalWidth = 204;
                                    finalHeight = 510;
                                    long_text.setVisibility(View.VISIBLE);
                                } else if (wh <= 0.5 && wh >= 0.4) {//窄纵向图
                                    finalWidth = 204;
                                    finalHeight = finalWidth / (width / height);
                                } else if (wh < 1 && wh > 0.5) {//普通纵向图
                                    finalHeight = 405;
                                    finalWidth = 405 * (width / height);
                                } else if (wh < 2 && wh >= 1) {//普通 横向图
                                    finalWidth = 405;
                                    finalHeight = ((1 / wh)) * finalWidth;
                                } else if (wh < 2.5 && wh >= 2) {//窄 横向图
                                    finalHeight = 204;
                                    finalWidth = finalHeight / ((1 / wh));
                                } else if (wh >= 2.5) {//横向长图
                                    finalWidth = 510;
                                    finalHeight = 204;
                                    long_text.setVisibility(View.VISIBLE);
                                }
                                viewHeight = finalHeight / 3;
                                viewWidth = finalWidth / 3;
                                // FrameLayout.LayoutParams assumes the image's parent is a
                                // FrameLayout; both sides are the third-size dp values converted
                                // by dp2px.
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dp2px(mActivity, (int) viewWidth), DensityUtil.dp2px(mActivity, (int) viewHeight));
                                lib_ms_img_con.setLayoutParams(params);
                                lib_ms_img_con.setImageBitmap(resource);
                            }

                            // Left empty: this target keeps no reference to the bitmap, so there
                            // is nothing to drop when Glide clears the load.
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            } else {
                // With a known box the view is sized before the load starts, and the same drawable
                // is shown while loading and on failure.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DensityUtil.dp2px(mActivity, (int) viewWidth), DensityUtil.dp2px(mActivity, (int) viewHeight));
                lib_ms_img_con.setLayoutParams(params);
                Glide
                        .with(mActivity).load(URL)
                        .dontAnimate()
                        .placeholder(R.drawable.lib_ms_chat_error)
                        .error(R.drawable.lib_ms_chat_error)
                        .into(lib_ms_img_con);
            }

            // URL is the thumbnail URL captured during this bind, so the preview opens that
            // address.
            lib_ms_img_con.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getFragment().getActivity(), CmnImagePreviewActivity.class);
                    List<CmnImageBean> imageList = new ArrayList<>();
                    CmnImageBean cmnImageBean = new CmnImageBean();
                    cmnImageBean.setUrl(URL);
                    imageList.add(cmnImageBean);
                    // The cast selects the putExtra(String, Serializable) overload, and it
                    // succeeds because ArrayList implements Serializable.
                    intent.putExtra("photoList", (Serializable) imageList);//列表
                    // Index 0, because the list holds only this one image.
                    intent.putExtra("photoPosition", 0);//列表中第几个
                    getFragment().getActivity().startActivity(intent);
                }
            });
        } catch (JSONException e) {
            // Content that fails to parse only logs here, and the size, image and click handler
            // are not set during this bind.
            e.printStackTrace();
        }

    }
}
