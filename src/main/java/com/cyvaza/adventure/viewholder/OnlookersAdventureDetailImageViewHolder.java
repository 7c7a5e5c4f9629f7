/*
 * Shows one passer-by submission of image type in an activity-hosted list: its first photo,
 * location, heart count and heart state. Taps on the heart and on tv_send_match create request
 * objects that receive this holder as their OnlookerDetailCallback, so the callback methods here
 * show and hide a progress dialog and react to a sent heart. Tapping the photo opens a browse
 * screen with the whole photo array. onSendHeartSuccess changes the bound bean and the heart views
 * in place without a rebind.
 */
package com.cyvaza.adventure.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.navigation.launcher.ActivityLauncher;

import com.bumptech.glide.Glide;
import com.cyvaza.adventure.R;
import com.cyvaza.adventure.activity.OnlookersAdventureDetailImageBrowseActivity;
import com.cyvaza.adventure.bean.OnlookersDetailBean;
import com.cyvaza.adventure.callback.heart.OnlookerDetailCallback;
import com.cyvaza.adventure.presenter.SendHeartRequest;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;

/**
 * 路人投稿 图片类型的冒险
 */

public class OnlookersAdventureDetailImageViewHolder extends MageViewHolderForActivity<Activity, OnlookersDetailBean> implements View.OnClickListener, OnlookerDetailCallback {

    public static final int LAYOUT_ID = R.layout.item_onlookers_detail_image;

    private RelativeLayout photoLayout;
    ImageView ivPhoto;
    private TextView tvHeart;
    private TextView tvName;
    TextView tvSendMatch;

    public OnlookersAdventureDetailImageViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        photoLayout = (RelativeLayout) findViewById(R.id.photo_layout);
        ivPhoto = (ImageView) findViewById(R.id.iv_photo);
        tvHeart = (TextView) findViewById(R.id.tv_heart);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvSendMatch = (TextView) findViewById(R.id.tv_send_match);

        ivPhoto.setOnClickListener(this);
        tvHeart.setOnClickListener(this);
        tvSendMatch.setOnClickListener(this);
    }

    @Override
    public void loadData() {

        // Only the first photo is loaded. With a null or empty array, ivPhoto shows the
        // placeholder.
        if (getData().getPhotos() != null && getData().getPhotos().length > 0) {
            // ImageLoadListener receives this holder, and the same placeholder drawable is used
            // while loading and on error.
            Glide.with(getActivity()).load(getData().getPhotos()[0]).listener(new ImageLoadListener(this))
                    .placeholder(R.drawable.placeholder_3_4)
                    .error(R.drawable.placeholder_3_4).into(ivPhoto);
        } else {
            ivPhoto.setImageResource(R.drawable.placeholder_3_4);
        }
        tvName.setText(getData().getLocation());
        // getSignature() holds the heart count as text; onSendHeartSuccess later parses it as an
        // int.
        tvHeart.setText(getData().getSignature());

        // A getCount() of 1 selects the selected-heart drawable; 0 or any other value selects the
        // normal one.
        if (getData().getCount() == 1) {
            tvHeart.setBackgroundResource(R.drawable.jy_adventure_icon_heart_seleted);
        } else {
            tvHeart.setBackgroundResource(R.drawable.jy_adventure_icon_heart_normal);
        }

    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(getActivity());
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_heart) {
            StatUtils.onEvent(getActivity(), R.string.jy_stat_adventure_onlooker_detail_send_heart_click);
            // The request is keyed by getNickname() and receives this holder as its callback.
            new SendHeartRequest(this, getData().getNickname()).send();
        } else if (viewId == R.id.tv_send_match) {
            StatUtils.onEvent(getActivity(), R.string.jy_stat_adventure_onlooker_detail_send_match_click);
            // getAvatarUrl() must hold a decimal number here, because Long.valueOf parses it and
            // throws NumberFormatException otherwise.
            new SendMatchRequest(this, Long.valueOf(getData().getAvatarUrl()), 0, "").send(getActivity());
        } else if (viewId == R.id.iv_photo) {
            StatUtils.onEvent(getActivity(), R.string.jy_stat_adventure_onlooker_detail_photo_click);
            // Passes every photo, not only the first one shown in the row.
            ActivityLauncher.create(OnlookersAdventureDetailImageBrowseActivity.class).putStringArrayExtra("photoArray", getData().getPhotos()).launch(getActivity());
        }
    }

    @Override
    public void onSendHeartSuccess() {
        // Only a count of 0 is flipped to 1 with an icon swap, so an already selected heart stays
        // as it is.
        if (getData().getCount() == 0) {
            getData().setCount(1);
            tvHeart.setBackgroundResource(R.drawable.jy_adventure_icon_heart_seleted);
        }
        // The label shows the stored count plus one, so "7" is displayed as "8"; the signature
        // must parse as an int.
        tvHeart.setText((Integer.parseInt(getData().getSignature()) + 1) + "");
    }
}
