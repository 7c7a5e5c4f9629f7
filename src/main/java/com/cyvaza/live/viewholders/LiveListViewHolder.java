/*
 * Binds one TCLiveInfo to a live-list row by filling the views that ViewHolder008A hands to each
 * setter, reading every value from getData() and its userinfo. A tap is throttled through
 * mLastClickTime. It then opens JY_LivePlayerActivity with the room's fields as Intent extras,
 * started for a result under START_LIVE_PLAY so the outcome returns to the hosting activity.
 */
package com.cyvaza.live.viewholders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.syvelio.ui.viewholders.template008.ViewHolder008A;
import com.cyvaza.live.JY_LivePlayerActivity;
import com.cyvaza.live.LiveListActivity;
import com.cyvaza.live.R;
import com.cyvaza.live.base.TCUtils;
import com.cyvaza.live.logic.TCLiveInfo;
import com.cyvaza.live.utils.TitleSanitizer;

/**
 * 逻辑：
 * 列表展示
 */

public class LiveListViewHolder extends ViewHolder008A<LiveListActivity, TCLiveInfo> {

    public static final int START_LIVE_PLAY = 100;


    /**
     * 用来控制点击过快的情况
     */
    private long mLastClickTime;

    public LiveListViewHolder(@NonNull Activity activity, @NonNull View rootView) {
        super(activity, rootView);
    }

    @Override
    public void setHeadImageView(ImageView headImageView) {
        // Loads the host's avatar through TCUtils, passing jy_default_photo as the drawable
        // resource alongside the URL.
        TCUtils.showPicWithUrl(getActivity(), headImageView, getData().userinfo.headpic, R.drawable.jy_default_photo);
    }

    @Override
    public void setLiveStatusTextView(TextView liveStatusTextView) {

        liveStatusTextView.setBackground(getActivity().getResources().getDrawable(R.drawable.jy_live_status_shape));

        // Type 0 is labelled live (直播) with a green dot; every other type is labelled replay (回放)
        // with no icon.
        if (getData().type == 0) {
            liveStatusTextView.setText("直播");
            Drawable drawable = getActivity().getResources().getDrawable(R.drawable.jy_live_liveshow_point_green);
            // Left padding is 5dp here rather than the 8dp used for replay, since the dot drawable
            // already occupies the left edge.
            liveStatusTextView.setPadding(TCUtils.dp2pxConvertInt(getActivity(), 5), TCUtils.dp2pxConvertInt(getActivity(), 2), TCUtils.dp2pxConvertInt(getActivity(), 8), TCUtils.dp2pxConvertInt(getActivity(), 2));
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set first
            // or the icon has no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            liveStatusTextView.setCompoundDrawablePadding(8);
            liveStatusTextView.setCompoundDrawables(drawable, null, null, null);
        } else {
            liveStatusTextView.setText("回放");
            // Clears the dot explicitly so a TextView earlier bound to a live item does not keep
            // it.
            liveStatusTextView.setCompoundDrawables(null, null, null, null);
            liveStatusTextView.setPadding(TCUtils.dp2pxConvertInt(getActivity(), 8), TCUtils.dp2pxConvertInt(getActivity(), 2), TCUtils.dp2pxConvertInt(getActivity(), 8), TCUtils.dp2pxConvertInt(getActivity(), 2));
        }

    }

    @Override
    public void setAudienceTextView(TextView audienceTextView) {

        // Turning the count into a String keeps setText from treating a number as a string
        // resource id.
        audienceTextView.setText(getData().viewercount + "");

        //设置眼睛的图片
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.jy_live_list_eye);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        audienceTextView.setCompoundDrawablePadding(3);
        audienceTextView.setCompoundDrawables(drawable, null, null, null);
    }

    @Override
    public void setThumbnailImageView(ImageView thumbnailImageView) {
        String cover_url = getData().userinfo.frontcover;
        // With an empty cover URL no load starts, and the ImageView keeps whatever it showed
        // before.
        if (!StringUtils.isEmpty(cover_url)) {
            Glide.with(getActivity()).load(cover_url).transition(DrawableTransitionOptions.withCrossFade()).centerCrop().into(thumbnailImageView);
        }
    }

    @Override
    public void setIdiographTextView(TextView idiographTextView) {
        // The title goes through TitleSanitizer, then through TCUtils.getLimitString with a limit
        // of 10.
        idiographTextView.setText(TCUtils.getLimitString(TitleSanitizer.sanitize(getData().title), 10));
    }

    @Override
    public void setLocationTextView(TextView locationTextView) {
        // An empty location falls back to the jy_live_info_loc_unkown string resource.
        locationTextView.setText(StringUtils.isEmpty(getData().userinfo.location) ? getActivity().getString(R.string.jy_live_info_loc_unkown) : getData().userinfo.location);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.jy_live_list_location);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        locationTextView.setCompoundDrawables(drawable, null, null, null);
        locationTextView.setTextSize(12);
        locationTextView.setSingleLine(true);
        locationTextView.setEllipsize(TextUtils.TruncateAt.END);

    }

    @Override
    public void setNameTextView(TextView nameTextView) {
        nameTextView.setText(getData().userinfo.nickname);
        nameTextView.setTextSize(14);
        nameTextView.setSingleLine(true);
        nameTextView.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void setNobilityImageview(ImageView nobilityImageview) {
        nobilityImageview.setImageResource(R.drawable.jy_live_list_isofficial);
        // isofficial 0 hides the badge; any other value shows it.
        if (getData().isofficial == 0) {
            nobilityImageview.setVisibility(View.GONE);
        } else {
            nobilityImageview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHeadImageClickListener(ImageView headImageView) {
        // 点击头像没作用
    }

    @Override
    public void onItemClickListener(View itemView) {
        Logger.d("Coder", "onItemClick");
        long currentTimeMillis = System.currentTimeMillis();

        // Elapsed time since the last accepted click; before any click mLastClickTime is 0, so the
        // first difference is the whole epoch time and passes the check.
        long time = currentTimeMillis - mLastClickTime;

        // Clicks within 2000 ms are dropped: after one accepted at t, a tap at t+1500 gives 1500
        // and returns, while a tap at t+2100 passes. A zero or negative gap, as after a clock
        // change, is not dropped.
        if (time > 0 && time < 2000L) {
            //为了防止用户短时间内多次点击Item，在此处做了一个优化操作，即在2秒内的点击不做处理
            Logger.d("Coder", "onItemClick.return");
            return;
        }

        Logger.d("Coder", "onItemClick.click");

        // Only accepted clicks move the window, so ignored taps do not extend it.
        mLastClickTime = currentTimeMillis;

        // Without data the click still counts toward the 2-second window, but nothing opens.
        if (getData() != null) {
            startLivePlay();
        }
    }

    private void startLivePlay() {
        Intent intent = new Intent(getActivity(), JY_LivePlayerActivity.class);
        intent.putExtra("pusher_id", getData().userid);
        intent.putExtra("play_url", getData().playurl);
        // Uses userid as the display name only when nickname is null; an empty nickname is passed
        // as is.
        intent.putExtra("pusher_name", getData().userinfo.nickname == null ? getData().userid : getData().userinfo.nickname);
        intent.putExtra("pusher_avatar", getData().userinfo.headpic);
        // Like and viewer counts are sent as Strings, so the receiver must read them as String
        // extras.
        intent.putExtra("heart_count", "" + getData().likecount);
        intent.putExtra("member_count", "" + getData().viewercount);
        intent.putExtra("group_id", getData().groupid);
        intent.putExtra("play_type", getData().type);
        intent.putExtra("file_id", getData().fileid);
        intent.putExtra("cover_pic", getData().userinfo.frontcover);
        intent.putExtra("timestamp", getData().timestamp);
        intent.putExtra("room_title", getData().title);
        intent.putExtra("link_path", "315006");

        getActivity().startActivityForResult(intent, START_LIVE_PLAY);
    }

}
