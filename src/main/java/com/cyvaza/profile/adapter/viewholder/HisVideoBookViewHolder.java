/*
 * Binds one VideoBook entry into a list row shown inside a HisVideoBookActivity. findViews caches
 * the cover, name, author and like-count views and makes the whole row clickable, and loadData
 * then fills those views from the bound item, so findViews has to run first. A tap opens
 * DoubanSameFunsActivity with the item's name, its itemId and the uid of the profile being viewed,
 * which is read from the host activity rather than from the logged-in user.
 */
package com.cyvaza.profile.adapter.viewholder;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.beans.user.VideoBook;
import com.cyvaza.profile.R;
import com.cyvaza.profile.activity.DoubanSameFunsActivity;
import com.cyvaza.profile.activity.HisVideoBookActivity;

/**
 * 描    述：他的影音书籍cell对应的ViewHolder
 */

public class HisVideoBookViewHolder extends MageViewHolderForActivity<Activity, VideoBook> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_my_home_item_my_video_book;

    private ImageView ivCover;             //封面
    private TextView tvName;               //图书名称
    private TextView tvAuthor;             //作者
    private TextView tvLikeCount;          //多少人与你同好

    public HisVideoBookViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        ivCover = (ImageView) findViewById(R.id.iv_cover);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvAuthor = (TextView) findViewById(R.id.tv_author);
        tvLikeCount = (TextView) findViewById(R.id.tv_like_count);
        itemView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivCover.getLayoutParams();
        // Each bind sets both dimensions, so the cover size depends only on the current item: type
        // 2 gets a 90x90 dp square and every other type gets 70 dp wide by 90 dp tall.
        if (getData().type == 2) {
            layoutParams.width = DensityUtils.dp2px(getActivity(), 90.0F);
            layoutParams.height = DensityUtils.dp2px(getActivity(), 90.0F);
        } else {
            layoutParams.width = DensityUtils.dp2px(getActivity(), 70.0F);
            layoutParams.height = DensityUtils.dp2px(getActivity(), 90.0F);
        }
        loadImage(ivCover, getData().coverUrl);

        tvName.setText(getData().name);

        // Authors are joined with '/' and no spaces, e.g. {"A", "B", "C"} gives "A/B/C"; a null or
        // empty array leaves the author text empty.
        StringBuilder author = new StringBuilder();
        if (getData().authors != null && getData().authors.length != 0) {
            for (int i = 0; i < getData().authors.length; i++) {
                if (i != 0) {
                    author.append("/");
                }
                author.append(getData().authors[i]);
            }
        }
        tvAuthor.setText(author.toString());

        // likeCount is a string: a value StringUtils.isEmpty reports as empty, or exactly "0",
        // hides the line; any other value is put into the format resource and parsed as HTML, so
        // markup in the resource is rendered.
        if (StringUtils.isEmpty(getData().likeCount) || "0".equals(getData().likeCount)) {
            tvLikeCount.setVisibility(View.GONE);
        }else{
            String likeCountDesc = String.format(getString(R.string.jy_profile_already_like_count),String.valueOf(getData().likeCount));
            tvLikeCount.setText(Html.fromHtml(likeCountDesc));
            tvLikeCount.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        Logger.d("doubanName=" + getData().name);
        // The host must be a HisVideoBookActivity because its uid field is read through this cast;
        // any other host activity would throw ClassCastException here.
        Logger.d("toUid=" + ((HisVideoBookActivity)getActivity()).uid);
        Logger.d("itemID=" + getData().itemId);
        ActivityLauncher.create(DoubanSameFunsActivity.class)
                .putExtra("doubanName", getData().name)
                .putExtra("toUid", String.valueOf(((HisVideoBookActivity)getActivity()).uid))
                .putExtra("itemID", getData().itemId)
                .start(getActivity());
    }

}
