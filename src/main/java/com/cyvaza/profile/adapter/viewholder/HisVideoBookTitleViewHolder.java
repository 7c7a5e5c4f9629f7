/*
 * Shows the title row of another user's video book list. It turns the numeric type into a
 * localized category name, saves that name on the bean, and formats it with the item count into a
 * description line.
 */
package com.cyvaza.profile.adapter.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.framework.beans.user.VideoBook;
import com.cyvaza.profile.R;

/**
 * the title viewholder of his video book list
 */

public class HisVideoBookTitleViewHolder extends MageViewHolderForActivity<Activity, VideoBook> {

    public static int LAYOUT_ID = R.layout.jy_my_home_item_my_video_book_title;

    private TextView tvTypeName;

    public HisVideoBookTitleViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        tvTypeName = (TextView) findViewById(R.id.tv_type_name);
    }

    @Override
    public void loadData() {
        // Types 1, 2 and 3 map to movie, music and book. Any other type keeps the typeName the
        // bean already had. For example, type 2 with count 5 formats the music string together
        // with "5".
        if (getData().type == 1) {
            getData().typeName = getString(R.string.jy_profile_video_book_movie);
        } else if (getData().type == 2) {
            getData().typeName = getString(R.string.jy_profile_video_book_music);
        } else if (getData().type == 3) {
            getData().typeName = getString(R.string.jy_profile_video_book_book);
        }
        // Both format arguments are strings, because count goes through String.valueOf.
        tvTypeName.setText(String.format(getString(R.string.jy_profile_video_book_desc), getData().typeName, String.valueOf(getData().count)));
    }
}
