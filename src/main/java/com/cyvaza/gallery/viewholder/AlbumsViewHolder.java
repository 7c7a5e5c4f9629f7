/*
 * Shows one album row with its name, photo count, a 200 by 200 centre-cropped cover and a label
 * for the number selected, and opens that album's photo grid when tapped. findViews wires the
 * views and the row click once. loadData refreshes them from the bound AlbumItem each time.
 * onClick sends the album id to JY_Photos as the albumId extra that its onCreate reads.
 */
package com.cyvaza.gallery.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.R;
import com.cyvaza.gallery.JY_Albums;
import com.cyvaza.gallery.JY_Photos;
import com.cyvaza.gallery.model.AlbumItem;

import java.io.File;

public class AlbumsViewHolder extends MageViewHolderForActivity<JY_Albums, AlbumItem> implements View.OnClickListener {

    /**
     * Layout that AlbumListAdapter inflates for each row.
     */
    public static int LAYOUT_ID = R.layout.jy_image_gallery_albums_item;

    /*===========================
     * 成员变量（Variables）
     *===========================*/

    private ImageView caver;
    private TextView albumName;
    private TextView totalCount;
    private TextView selectedCount;

    public AlbumsViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {

        caver = (ImageView) findViewById(R.id.album_cover);
        albumName = (TextView) findViewById(R.id.album_name);
        totalCount = (TextView) findViewById(R.id.total_count);
        selectedCount = (TextView) findViewById(R.id.selected_count);

        // The whole row is the click target.
        getItemView().setOnClickListener(this);

    }

    @Override
    public void loadData() {

        albumName.setText(getData().getName());
        // The count is shown in brackets, e.g. 25 photos shows "(25)".
        totalCount.setText("(" + getData().getPhotoCount() + ")");

        Glide.with(getActivity())
                .load(new File(getData().getCoverPath()))
                .centerCrop()
                .override(200, 200)
                .into(caver);

        /* 用来显示已选中数目 */
        if (getData().getSelectedCount() > 0) {

            selectedCount.setVisibility(View.VISIBLE);
            // Shown only when at least one photo in the album is picked.
            selectedCount.setText(String.format(getString(R.string.jy_image_gallery_selected), getData().getSelectedCount()));

        } else {

            selectedCount.setVisibility(View.INVISIBLE);
            // INVISIBLE rather than GONE keeps the row layout the same, and the text is cleared so
            // a recycled row does not keep another album's count.
            selectedCount.setText("");

        }

    }

    /**
     * 监听点击事件
     *
     * @param v：被点击的按钮控件
     */
    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        intent.setClass(getActivity(), JY_Photos.class);
        // JY_Photos reads this extra with -1 as the default.
        intent.putExtra("albumId", getData().getId());
        getActivity().startActivity(intent);

    }

}
