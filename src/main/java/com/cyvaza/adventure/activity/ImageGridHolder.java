package com.cyvaza.adventure.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.cyvaza.adventure.bean.SeekRewardDetail;
import com.cyvaza.adventure.viewholder.CmnImagesGridViewHolder;

import java.util.ArrayList;

/** The seek task's photos as a grid; a tapped photo opens the photo browser. */
class ImageGridHolder extends CmnImagesGridViewHolder {

    private final Context context;
    private final ArrayList<String> imageUrls;

    ImageGridHolder(ReleasedSeekRewardDetailActivity activity, Context context, ArrayList<String> imageUrls, SeekRewardDetail detail) {
        super(context, imageUrls);
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull String imagePath) {
        Glide.with(context).load(imagePath).into(imageView);
    }

    @Override
    public void onItemClick(int position) {
        context.startActivity(new Intent(context, OnlookersAdventureDetailImageBrowseActivity.class)
                .putExtra("photoArray", imageUrls.toArray(new String[0])).putExtra("position", position));
    }
}
