package com.cyvaza.adventure.viewholder;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.cyvaza.adventure.activity.OnlookersAdventureDetailImageBrowseActivity;

import java.util.ArrayList;

/** A response's photos as a grid in its row; a tapped photo opens the photo browser. */
class ImagesGridContentHolder extends CmnImagesGridViewHolder {

    private final ReleasedOfferRewardResponseViewHolder row;
    private final Context context;
    private final ArrayList<String> imageUrls;

    ImagesGridContentHolder(ReleasedOfferRewardResponseViewHolder row, Context context, ArrayList<String> imageUrls) {
        super(context, imageUrls);
        this.row = row;
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public void loadImage(@NonNull ImageView imageView, @NonNull String imagePath) {
        row.loadImage(imageView, imagePath);
    }

    @Override
    public void onItemClick(int position) {
        context.startActivity(new Intent(context, OnlookersAdventureDetailImageBrowseActivity.class)
                .putExtra("photoArray", imageUrls.toArray(new String[0])).putExtra("position", position));
    }
}
