/*
 * Renders the header row of a video-book section, showing the section's type label and its item
 * count in one formatted string.
 */
package com.cyvaza.profile.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.framework.beans.user.VideoBook;
import com.cyvaza.profile.R;

/**
 * 描    述：影音书籍标题对应的ViewHolder
 */

public class MyVideoBookTitleViewHolder extends MageViewHolderForFragment<Fragment, VideoBook> {

    public static int LAYOUT_ID = R.layout.jy_my_home_item_my_video_book_title;

    private TextView tvTypeName;             //类型描述

    public MyVideoBookTitleViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        tvTypeName = (TextView) findViewById(R.id.tv_type_name);
    }

    @Override
    public void loadData() {
        // Types 1, 2 and 3 overwrite the bean's own typeName with a localized string, so the
        // change stays on the VideoBook object; any other type keeps the typeName it already had.
        if(getData().type == 1){
            getData().typeName = getString(R.string.jy_profile_video_book_movie);
        }else if(getData().type == 2){
            getData().typeName = getString(R.string.jy_profile_video_book_music);
        }else if(getData().type == 3){
            getData().typeName = getString(R.string.jy_profile_video_book_book);
        }
        // The type label fills the first placeholder and count, converted to text, fills the
        // second.
        String desc = String.format(getString(R.string.jy_profile_video_book_desc), getData().typeName, String.valueOf(getData().count));
        tvTypeName.setText(desc);
    }

}
